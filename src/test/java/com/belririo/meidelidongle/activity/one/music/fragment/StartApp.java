package com.belririo.meidelidongle.activity.one.music.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.BedServer;

/**
 * Starts the app under Robolectric, its host here: `mvn test -Dtest=StartApp`. The music API and
 * bed stand-ins run on this machine; user 7 is signed in with the stand-in bed bound and selected.
 * It prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BedServer bed = new BedServer();
        WhiteNoiseFragment f = WhiteNoiseFragmentTest.open(true, bed.getPort(), true);
        StringBuilder tabs = new StringBuilder("tabs:");
        for (int i = 0; i < f.mTitles.length; i++) tabs.append(' ').append(f.tabLayout.getTitleView(i).getText());
        System.out.println(tabs);
        StringBuilder items = new StringBuilder("page " + f.mTitles[f.vp2.getCurrentItem()] + ":");
        for (int i = 0; i < f.map.get(f.vp2.getCurrentItem()).getItemCount(); i++) items.append(' ').append(f.listList.get(f.vp2.getCurrentItem()).get(i).music_name);
        System.out.println(items);
        View decor = f.requireActivity().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
        WhiteNoiseFragmentTest.music.stop(0);
        bed.close();
    }
}

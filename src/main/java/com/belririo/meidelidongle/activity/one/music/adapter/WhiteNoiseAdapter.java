/*
 * Binds RecommendMusic items to rows, drawing the name selected when isChecked is set, and
 * forwards row clicks to one optional listener. The list is held by reference, so callers change
 * items and then notify the adapter to redraw.
 */
package com.belririo.meidelidongle.activity.one.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.meidelidongle.R;
import com.belririo.meidelidongle.activity.one.music.bean.RecommendMusic;

import java.util.List;

/** Grid items of one white-noise page; the checked item is drawn selected. */
public class WhiteNoiseAdapter extends RecyclerView.Adapter<WhiteNoiseAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View v, RecommendMusic music, int position);
    }

    private final Context context;
    /**
     * Not copied; getItemCount and onBindViewHolder read it live, so it must not be null.
     */
    private final List<RecommendMusic> list;
    private int type;
    private OnItemClickListener listener;

    public WhiteNoiseAdapter(Context context, List<RecommendMusic> list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_white_noise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecommendMusic music = list.get(position);
        holder.tvName.setText(music.music_name);
        holder.tvName.setSelected(music.isChecked);
        // The listener is read at click time, so one added after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            // Uses the holder's current position rather than the bound one, since rows can move.
            // It is -1 (NO_POSITION) once the row is removed.
            if (listener != null) listener.onItemClick(v, music, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}

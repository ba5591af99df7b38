/*
 * Posts a BaseEvent to the default EventBus for every registered subscriber.
 */
package com.belririo.meidelidongle.activity.base;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}

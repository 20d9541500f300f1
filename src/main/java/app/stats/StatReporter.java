package app.stats;

import app.control.dispatch.CommandDispatcher;
import app.toolkit.common.stats.Stats.StatsCallback;
import app.toolkit.link.ConnectionToken;

import bus.BusMessage;
import bus.MessageBus;

public class StatReporter {


    /**
     * Each message is sent once per entry, with that entry as the delay argument. One entry means
     * one send with 1000.
     */
    public static final int[] DELAYS = new int[1];

    static {
        DELAYS[0] = 1000;
    }

    public static ConnectionToken LISTENER = new StatsCallback() {

        public void onMessage(BusMessage msg) {
            for (int delay : DELAYS) {
                // The bus is read again on every send. When it is null, the send is skipped
                // without any report.
                MessageBus termBus = CommandDispatcher.moduleProxy.bus;
                if (null != termBus) {// 判断消息总线是否有效
                    try {
                        termBus.send(msg, delay, 1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };
}

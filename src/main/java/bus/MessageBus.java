package bus;

import android.os.Handler;
import android.os.Looper;

import remote.module.IRemoteModule;

/**
 * Sends messages to a remote module as commands, later, on the main looper.
 */
public class MessageBus {
    public final IRemoteModule target;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MessageBus(IRemoteModule target) {
        this.target = target;
    }

    /** Sends msg as a command delay ms from now, times times in a row. */
    public void send(final BusMessage msg, int delay, final int times) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times; i++) {
                    try {
                        target.command(msg.cmd, msg.ints, msg.flts, msg.strs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, delay);
    }
}

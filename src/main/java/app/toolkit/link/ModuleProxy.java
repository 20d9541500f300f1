/*
 * Wraps an IRemoteModule held in remote while itself implementing the same Stub interface, so
 * callers use it like the module. query, register, unregister and queryInt forward synchronously
 * on the caller's thread. command instead posts a CommandTask to one static handler thread shared
 * by all instances, so commands run one at a time in posting order. Each path reads remote once
 * into a local before checking it, so a concurrent reassignment cannot slip in between check and
 * call. When remote is null the calls do nothing and query returns null. Exceptions are printed,
 * not rethrown.
 */
package app.toolkit.link;

import android.os.Handler;
import android.os.HandlerThread;

import bus.MessageBus;

import remote.module.IModuleCallback;
import remote.module.IRemoteModule;
import remote.module.ModuleResult;

public class ModuleProxy extends IRemoteModule.Stub {
    /**
     * Created and started once in the static initializer, then shared by every ModuleProxy
     * instance.
     */
    public static HandlerThread commandThread;
    public static Handler commandHandler;

    public IRemoteModule remote;
    /** Sends bus messages to this module as commands. */
    public MessageBus bus = new MessageBus(this);

    /**
     * Arguments are captured when the command is posted, but remote is read only when the task
     * runs. A command queued while remote is still null is dropped.
     */
    public class CommandTask implements Runnable {
        public int commandId;
        public int[] intArgs;
        public float[] floatArgs;
        public String[] stringArgs;

        @Override
        public void run() {
            try {
                IRemoteModule target = remote;
                if (target != null) {
                    target.command(commandId, intArgs, floatArgs, stringArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public CommandTask(int commandId, int[] intArgs, float[] floatArgs, String[] stringArgs) {
            this.commandId = commandId;
            this.intArgs = intArgs;
            this.floatArgs = floatArgs;
            this.stringArgs = stringArgs;
        }
    }

    static {
        commandThread = new HandlerThread("ModuleProxy-CMD-Thread");
        commandThread.start();
        commandHandler = new Handler(commandThread.getLooper());
    }

    @Override
    public void unregister(IModuleCallback target, int index) {
        IRemoteModule module = remote;
        if (module != null) {
            try {
                module.unregister(target, index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ModuleResult query(int commandId, int[] intArgs, float[] floatArgs, String[] stringArgs) {
        IRemoteModule module = remote;
        if (module != null) {
            try {
                return module.query(commandId, intArgs, floatArgs, stringArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Runs the command asynchronously on the command thread
    @Override
    public void command(int commandId, int[] intArgs, float[] floatArgs, String[] stringArgs) {
        if (commandHandler != null) {
            commandHandler.post(new CommandTask(commandId, intArgs, floatArgs, stringArgs));
        }
    }

    @Override
    public void register(IModuleCallback target, int index, int value) {
        IRemoteModule module = remote;
        if (module != null) {
            try {
                module.register(target, index, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends intParam as a one-element int array and returns the first int of the reply. For
     * example, reply ints {7, 9} give 7. A null module, a null result, a null or empty ints array,
     * or an exception all yield fallbackValue.
     */
    public int queryInt(int commandId, int intParam, int fallbackValue) {
        IRemoteModule module = remote;
        if (module != null) {
            try {
                ModuleResult result = module.query(commandId, new int[]{intParam}, null, null);
                if (result != null && result.ints != null && result.ints.length >= 1) {
                    return result.ints[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fallbackValue;
    }
}

/*
 * Hands out Loopers from a lazily filled pool of at most threadCount HandlerThreads, picking the
 * slot as the id modulo threadCount. getLooper starts and stores a thread the first time a slot is
 * asked for, then reuses it. If a thread has no Looper, the main Looper is returned instead.
 * nextId supplies increasing ids from an atomic counter, so successive ids fall on slots 0, 1, 2,
 * 3, 0 and so on.
 */
package app.decode;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * [FrameDecoderExecutor] 多线程执行类
 * 主要作用：
 * 1.为Decoder 提供执行Looper
 * 2.提供一个线程id 去匹配固定的looper
 *
 */
public class FrameDecoderExecutor {

    public static int threadCount = 4;

    public ArrayList<HandlerThread> threads = new ArrayList<>();

    public AtomicInteger counter = new AtomicInteger(0);

    public static class InstanceHolder {

        public static final FrameDecoderExecutor instance = new FrameDecoderExecutor();
    }

    public static FrameDecoderExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public FrameDecoderExecutor() {
    }


    /**
     * 根据decoderId获取分配的looeper
     */
    public Looper getLooper(int decoderId) {
        // Slot choice, e.g. decoderId 5 with threadCount 4 gives index 1, the same thread as ids 1
        // and 9.
        int index = decoderId % threadCount;
        if (index >= threads.size() || threads.get(index) == null) {
            HandlerThread thread = new HandlerThread("FrameDecoderExecutor-" + index);
            thread.start();
            // Pads the list with nulls so set(index) is valid, e.g. a first call for index 2 on an
            // empty list adds three nulls.
            while (threads.size() <= index) {
                threads.add(null);
            }
            threads.set(index, thread);

            // HandlerThread.getLooper waits until the started thread has prepared its Looper, and
            // returns null only if the thread is not alive.
            Looper looper = thread.getLooper();
            return looper != null ? looper : Looper.getMainLooper();

        } else if (threads.get(index) != null) {
            Looper looper = threads.get(index).getLooper();
            return looper != null ? looper : Looper.getMainLooper();

        }
        return Looper.getMainLooper();
    }

    /**
     * 每次调用getAndIncrement 内部都会 + 1 因此可以保存线程安全，不会重
     */
    public int nextId() {
        // getAndIncrement returns the value before the increment, so the first id is 0.
        return counter.getAndIncrement();
    }
}

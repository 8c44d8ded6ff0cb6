/*
 * Serialises work on a named lock file. Threads in one process coordinate through a ReentrantLock
 * that every instance built for the same path shares. When shared is set, processes also
 * coordinate through an exclusive file lock on the ".lck" file. Callers pair lock() with release()
 * on the same instance.
 */
package app.filelock;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class InterProcessLock {
    /**
     * Maps each absolute lock-file path to one ReentrantLock, and is guarded by synchronizing on
     * the map itself.
     */
    public static final HashMap lockMap = new HashMap();
    public FileChannel channel;
    public final File lockFile;
    public final Lock lock;
    public final boolean shared;

    /**
     * Takes the in-process lock for the path and, when shared across processes, also a file lock
     * on the ".lck" file, so only one thread of one process holds the lock at a time.
     */
    public final void lock() {
        this.lock.lock();
        if (this.shared) {
            try {
                this.channel = new FileOutputStream(this.lockFile).getChannel();
                this.channel.lock();
            } catch (IOException e) {
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public final void release() {
        FileChannel fileChannel = this.channel;
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException ignored) {
            }
        }
        // Closing the channel drops the file lock before the in-process lock is freed, so the next
        // thread in this process to get in finds the file lock already free.
        this.lock.unlock();
    }

    public InterProcessLock(String name, File file, boolean shared) {
        this.lockFile = new File(file, name + ".lck");
        String absolutePath = this.lockFile.getAbsolutePath();
        HashMap hashMap = lockMap;
        synchronized (hashMap) {
            Lock lock = (Lock) hashMap.get(absolutePath);
            if (lock == null) {
                lock = new ReentrantLock();
                hashMap.put(absolutePath, lock);
            }
            this.lock = lock;
        }
        this.shared = shared;
    }
}

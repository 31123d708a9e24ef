package app2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Provides locking of the application to prevent another application instance to run.
 * The lock file "lock" is created in the working directory and is removed on virtual machine exit.
 *
 */
public class InstanceLock
{
    /**
     * Shared by every InstanceLock object and held until release(), so the file lock lasts for the
     * whole process.
     */
    static private FileLock lock = null;

    /**
     * Default constructor
     */
    public InstanceLock()
    {

    }

    /**
     * Acquires application lock by trying to create lock file and to lock it. If lock file cannot be created or
     * attempt to lock it's channel fails, acquire() returns false.
     * @return True if the lock was successfully acquired, otherwise false
     */
    public boolean acquire()
    {
        // create lock file in "<working dir>/lock"
        File lockFile = new File(System.getProperty("user.dir") + File.separator + "lock");
        try
        {
            // The boolean result is ignored: a lock file left by an earlier run does not block
            // start-up, only the channel lock below decides.
            lockFile.createNewFile();
            if(!lockFile(lockFile)) return false;
            // Registered only after the lock succeeded, so a failed attempt never removes the file
            // another instance holds.
            lockFile.deleteOnExit();
            return true;
        }
        catch(IOException ex)
        {
            if(DebugLog.isEnabled()) ex.printStackTrace();
        }
        return false;
    }

    /**
     * Locks a file
     * @param lockFile File to lock
     * @return True if the file was locked, otherwise false
     */
    private boolean lockFile(File lockFile)
    {
        RandomAccessFile rf = null;
        try
        {
            rf = new RandomAccessFile(lockFile, "rw");
            FileChannel fc = rf.getChannel();
            try
            {
                // Returns null without blocking when another process holds the lock.
                lock = fc.tryLock();
                if(lock == null) rf.close();
            }
            catch(OverlappingFileLockException ex)
            {
                // Locked by this, do nothing, keep lock flag false
                System.err.println("LOCKED by this");
            }
            // Check if lock was successful
            if(lock != null)
            {
                return true;
            }
        }
        catch(Exception e)
        {
            closeQuietly(rf);
            return false;
        }
        return false;
    }

    /**
     * Closes a file, ignoring errors
     * @param rf File to close, may be null
     */
    private static void closeQuietly(RandomAccessFile rf)
    {
        if(rf == null) return;
        try
        {
            rf.close();
        }
        catch(IOException ex)
        {
            if(DebugLog.isEnabled()) ex.printStackTrace();
        }
    }

    /**
     *   Unlocks the lock file and destroys (removes) lock file.
     * @return True if the lock file was deleted succesfully, otherwise false
     */
    public boolean release()
    {
        File lockFile = new File(System.getProperty("user.dir") + File.separator + "lock");
        try
        {
            // Unlock before closing the channel, then clear the field so acquire() can lock again.
            lock.release();
            lock.channel().close();
            lock = null;
        }
        catch(IOException ex)
        {
            if(DebugLog.isEnabled()) ex.printStackTrace();
        }
        // The result reports the file deletion only, not whether the unlock succeeded.
        return lockFile.delete();
    }
}

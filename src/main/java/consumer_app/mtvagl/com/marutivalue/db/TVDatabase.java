/*
 * Room database with one table of WishList rows, reached through WishlistDao. getDatabase hands
 * out a single lazily built instance per process, using double-checked locking on LOCK.
 */
package consumer_app.mtvagl.com.marutivalue.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.WishlistDao;

@Database(entities = WishList.class, version = 1, exportSchema = false)
public abstract class TVDatabase extends RoomDatabase {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built database.
     */
    public static volatile TVDatabase instance = null;
    public static final TVDatabase NULL_INSTANCE = null;
    public abstract WishlistDao getWishListDao();

    public WishlistDao wishListDao() {
        return getWishListDao();
    }

    public static final Object LOCK = new Object();
    @NonNull
    public static final TVDatabase getDatabase(@NonNull Context context) {
        TVDatabase tempInstance = instance;
        if (tempInstance == null) {
            synchronized (LOCK) {
                // Read again under the lock, so that two threads that both saw null build only one
                // database.
                tempInstance = instance;
                if (tempInstance == null) {
                    tempInstance = (TVDatabase) Room.databaseBuilder(
                            context.getApplicationContext(),
                            TVDatabase.class,
                            "TVdatabase"
                    ).build();

                    instance = tempInstance;
                }
            }
        }

        return tempInstance;
    }

}

package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import consumer_app.mtvagl.com.marutivalue.db.WishList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local copy of the user's wishlist: one row per car id. The count gives 1 for a listed car
 * and 0 otherwise; callers name it isInWishList, isWishListed or getWishListCount. The suspend
 * functions run the queries on the IO dispatcher (Room refuses the main thread).
 */
@Dao
abstract class WishlistDao {
    @Query("SELECT COUNT(*) FROM WishList WHERE carID = :carId")
    protected abstract fun countOf(carId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertRow(wishList: WishList)

    @Query("DELETE FROM WishList WHERE carID = :carId")
    protected abstract fun deleteRow(carId: String)

    suspend fun isInWishList(carId: String): Int = withContext(Dispatchers.IO) { countOf(carId) }

    suspend fun isWishListed(carId: String): Int = isInWishList(carId)

    suspend fun getWishListCount(carId: String): Int = isInWishList(carId)

    suspend fun getWishlistCount(carId: String): Int = isInWishList(carId)

    suspend fun insert(wishList: WishList) = withContext(Dispatchers.IO) { insertRow(wishList) }

    suspend fun delete(carId: String) = withContext(Dispatchers.IO) { deleteRow(carId) }
}

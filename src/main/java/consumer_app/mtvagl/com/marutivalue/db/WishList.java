/*
 * Room entity for one wishlisted car, keyed only by carID. Equality, hash code and text form all
 * come from that single field, so two objects with the same ID count as the same entry.
 */
package consumer_app.mtvagl.com.marutivalue.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

@Entity
public final class WishList implements Serializable {
    @PrimaryKey
    @NotNull
    public final String carID;

    public WishList(final String carID) {
        this.carID = carID;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WishList)) {
            return false;
        } else {
            WishList list = (WishList) other;
            if (!Intrinsics.areEqual(this.carID, list.carID)) {
                return false;
            }
            return true;
        }
    }

    public int hashCode() {
        // Consistent with equals: equal IDs give equal hashes. carID must be non-null here.
        return this.carID.hashCode();
    }

    @NotNull
    public String toString() {
        return "WishList(carID=" + this.carID + ')';
    }
}

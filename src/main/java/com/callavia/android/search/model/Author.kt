/*
 * Carries an author's profile fields between screens as a Parcelable. writeToParcel and the
 * private parcel constructor must keep the same seven-field order. If one changes and the other
 * does not, every field after the change is read into the wrong property.
 */
package com.callavia.android.search.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An author as the author page shows it; handed to the page in its intent.
 */
class Author(
    val id: String,
    val firstName: String,
    val lastName: String,
    val screenName: String,
    val title: String,
    val byline: String,
    val avatarUrl: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null string read back becomes "".
     */
    private constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
        parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(id, firstName, lastName, screenName, title, byline, avatarUrl).forEach(dest::writeString)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because the platform looks up that static field when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author = Author(parcel)

        override fun newArray(size: Int): Array<Author?> = arrayOfNulls(size)
    }
}

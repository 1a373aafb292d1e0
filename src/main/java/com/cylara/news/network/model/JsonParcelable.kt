package com.cylara.news.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A model that goes into a Bundle or Parcel as its own Gson JSON, under its concrete class name,
 * so a [Video] written where a [Post] is expected comes back as a Video.
 */
abstract class JsonParcelable : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.name)
        dest.writeString(ModelJson.gson.toJson(this))
    }
}

/**
 * Reads what [JsonParcelable.writeToParcel] wrote. The class named in the parcel must be [type] or
 * one of its subclasses.
 */
class JsonCreator<T : Any>(private val type: Class<T>) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T {
        val className = source.readString()
        val json = source.readString()
        val concrete = className
            ?.let { Class.forName(it, true, type.classLoader) }
            ?.takeIf { type.isAssignableFrom(it) }
            ?: type
        return type.cast(ModelJson.gson.fromJson(json, concrete))!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> =
        java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}

/**
 * The Gson instance that the models are written and read with.
 */
object ModelJson {
    @JvmField
    val gson: Gson = Gson()
}

package com.nd.moyubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被提醒(@)的人；Parcelable because the chosen names come back in a result Intent.
 */
public class NamesModel implements Parcelable {
	public String name;
	public String ukey;

	public static final Parcelable.Creator<NamesModel> CREATOR = new NamesModelCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in NamesModelCreator: name, then ukey.
		dest.writeString(name);
		dest.writeString(ukey);
	}
}

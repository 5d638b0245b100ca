package com.nd.moyubox.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NamesModel back in the order writeToParcel wrote it.
 */
class NamesModelCreator implements Parcelable.Creator<NamesModel> {

	@Override
	public NamesModel createFromParcel(Parcel source) {
		NamesModel model = new NamesModel();
		// Read order must stay name then ukey, as in writeToParcel; swapping silently exchanges
		// the two values.
		model.name = source.readString();
		model.ukey = source.readString();
		return model;
	}

	@Override
	public NamesModel[] newArray(int size) {
		return new NamesModel[size];
	}
}

/*
 * Parcelable holder for saved items and an order position; writeToParcel and the Parcel
 * constructor must keep the same order, list first and int after, or restoring misreads the data.
 */
package app.saved;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.util.ArrayList;
import java.util.List;

public class SavedModelImpl implements ISavedModel
{
	public static final Parcelable.Creator<SavedModelImpl> CREATOR = new Parcelable.Creator<SavedModelImpl>() {
		@Override
		public SavedModelImpl createFromParcel(Parcel source) {
			return new SavedModelImpl(source);
		}

		@Override
		public SavedModelImpl[] newArray(int size) {
			return new SavedModelImpl[size];
		}
	};
	public final List<ISavedModel.ISavedItem> items;
	public final int orderPosition;

	public SavedModelImpl(int orderPosition, List<ISavedModel.ISavedItem> items)
	{
		this.orderPosition = orderPosition;
		// The incoming list is copied into a new ArrayList.
		this.items = new ArrayList<>(items);
	}

	public List<ISavedModel.ISavedItem> getItems() {
		return this.items;
	}

	public int getOrderPosition() {
		return this.orderPosition;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeList(this.items);
		parcel.writeInt(this.orderPosition);
	}

	public SavedModelImpl(Parcel parcel) {
		this.items = new ArrayList();
		// Items are restored with the class loader of ISavedItem.
		parcel.readList(this.items, ISavedItem.class.getClassLoader());
		this.orderPosition = parcel.readInt();
	}
}

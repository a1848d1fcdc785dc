/*
 * Carries a group of pre-drawn pictures across Binder, split over several parcels. The sender
 * calls setSendGroup, then calls writeToParcel repeatedly until isSendOk. Each parcel is a tagged
 * stream: tag 0 is the group header (sent only in the first parcel), tag 1 is a byte chunk and tag
 * 2 ends the stream. At most 40 * 768 = 30720 bytes of chunks go into one parcel, and picIndex and
 * picOffset keep the progress between calls. The receiver rebuilds the group from the first parcel
 * and feeds each later parcel's chunks in through mergeMemList until isRecieveOk.
 */
package com.solvodor.iwds.slpt;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup.PreDrawedPicture;
import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

public class PreDrawedPictureInfo implements Parcelable {
	public static Parcelable.Creator<PreDrawedPictureInfo> CREATOR = new Creator<PreDrawedPictureInfo>() {
		@Override
		public PreDrawedPictureInfo createFromParcel(Parcel in) {
			return new PreDrawedPictureInfo(in);
		}

		@Override
		public PreDrawedPictureInfo[] newArray(int size) {
			return new PreDrawedPictureInfo[size];
		}
	};

	private static final String TAG = "PreDrawedPictureInfo";
	private ArrayList<byte[]> memList = new ArrayList<byte[]>();;
	private PreDrawedPictureGroup rgroup = null;
	private int rpicIndex = 0;
	private int rpicOffset = 0;

	private PreDrawedPictureGroup group = null;
	private int picIndex = 0;
	private int picOffset = 0;

	private void mergeMemListToPicture(ArrayList<byte[]> memList) {
		// A chunk never spans two pictures, so the number of chunks cannot exceed the number of
		// pictures still to fill.
		IwdsAssert.dieIf(TAG, memList.size() > rgroup.size() - rpicIndex, "error: too many byte array");
		for (int i = 0; i < memList.size(); ) {
			byte[] mem = memList.get(i);
			int currentOffset = rpicOffset + mem.length;
			PreDrawedPicture rpicture = rgroup.get(rpicIndex);
			IwdsAssert.dieIf(TAG, currentOffset > rpicture.memLen, "error: too many bytes " + mem.length);
			// The writer stops a parcel right after splitting a picture, so only the last chunk of
			// a batch may leave a picture partly filled.
			IwdsAssert.dieIf(TAG, currentOffset < rpicture.memLen && i != memList.size() - 1, "error: too many byte array for a picture " + mem.length);
			if (currentOffset >= rpicture.memLen) {
				// When a whole picture arrives in one chunk, that array is used as the picture
				// data without a copy. Example: memLen 50000 arrives as 30720 bytes, which go into
				// a new array, then 19280 bytes copied at offset 30720.
				if (rpicOffset == 0) {
					rpicture.mem = mem;
				} else {
					System.arraycopy(mem, 0, rpicture.mem, rpicOffset, mem.length);
				}
				rpicIndex++;
				rpicOffset = 0;
				i++;
			} else {
				if (rpicOffset == 0) {
					rpicture.mem = new byte[rpicture.memLen];
				}
				System.arraycopy(mem, 0, rpicture.mem, rpicOffset, mem.length);
				rpicOffset = rpicOffset + mem.length;
				break;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isSendOk() {
		if (group == null || group.size() == picIndex) {
			return true;
		}
		return false;
	}

	public PreDrawedPictureInfo() {

	}

	public PreDrawedPictureInfo(Parcel in) {
		while (true) {
			boolean toBreak = false;
			int type = in.readInt();
			switch (type) {
			case 0:

				// A parcel may carry only one header.
				IwdsAssert.dieIf(TAG, rgroup != null, "error: too many group");
				String groupName = in.readString();
				int picCount = in.readInt();
				rgroup = new PreDrawedPictureGroup();
				rgroup.setName(groupName);
				for (int i = 0; i < picCount; i++) {
					PreDrawedPicture picture = new PreDrawedPicture();
					rgroup.add(picture);
					picture.index = in.readInt();
					picture.width = in.readInt();
					picture.height = in.readInt();
					picture.data_count = in.readInt();
					// memLen is the sender's array length, and the picture arrays are allocated
					// later, during the merge.
					picture.memLen = in.readInt();
				}
				break;
			case 1:
				byte[] mem = in.createByteArray();
				memList.add(mem);
				break;
			case 2:
				toBreak = true;
				break;
			default:
				IwdsAssert.dieIf(TAG, true, "unknow type " + type);
			}
			if (toBreak) {
				break;
			}
		}

		// Later parcels have no header, so their chunks wait in memList until mergeMemList is
		// called on the first object.
		if (rgroup != null) {
			mergeMemListToPicture(memList);
		}
	}

	/** The group described by the first parcel, on the receiving side. */
	public PreDrawedPictureGroup getReciveGroup() {
		return rgroup;
	}

	/** How many pictures of the received group are complete. */
	public int getRecivedSize() {
		return rpicIndex;
	}

	public boolean isRecieveOk() {
		return rgroup != null && rpicIndex == rgroup.size();
	}

	/** Adds the bytes of a later parcel of the same group to its pictures. */
	public void mergeMemList(PreDrawedPictureInfo next) {
		mergeMemListToPicture(next.memList);
	}

	/**
	 * Resetting the progress to zero makes the next writeToParcel emit the header again.
	 */
	public void setSendGroup(PreDrawedPictureGroup group) {
		this.group = group;
		picIndex = 0;
		picOffset = 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {

		int lastLen = 0;
		boolean lastCommitFlag = false;

		if ((picIndex == 0 && picOffset == 0)) {
			out.writeInt(0);
			out.writeString(group.getName());
			out.writeInt(group.size());
			for (int i = 0; i < group.size(); i++) {
				out.writeInt(group.get(i).index);
				out.writeInt(group.get(i).width);
				out.writeInt(group.get(i).height);
				out.writeInt(group.get(i).data_count);
				out.writeInt(group.get(i).mem.length);
			}
		}

		while (picIndex < group.size()) {
			int tmpLen = 0;
			byte[] mem = group.get(picIndex).mem;
			// lastLen counts the bytes already written to this parcel. A picture that does not fit
			// gets only the remainder, and the rest goes to the next parcel.
			if (mem.length - picOffset + lastLen <= 40 * 768) {
				tmpLen = mem.length - picOffset;
			} else {
				tmpLen = 40 * 768 - lastLen;
				lastCommitFlag = true;
			}

			out.writeInt(1);
			out.writeByteArray(mem, picOffset, tmpLen);

			if (lastCommitFlag) {
				// The rest of the picture starts at this offset in the next parcel, and picIndex
				// stays unchanged.
				picOffset = picOffset + tmpLen;
				break;
			} else {
				lastLen = lastLen + tmpLen;
				picIndex++;
				picOffset = 0;
			}
		}
		// The end tag closes every parcel, even one that carries no chunks.
		out.writeInt(2);
	}

}

/*
 * Rebuilds a file that a remote device sends in packets over a GATT characteristic, storing it
 * under a fixed receive directory in a file named by the md5 text from the head packet.
 * processing_HttpPassThrough dispatches on byte 1. A head packet builds the BLEFileDescModel and
 * replies whether to send, resume from a batch, or that the file already exists. Data and end
 * packets append their payload to an in-memory batch buffer, and a batch-finish packet checks that
 * batch, writes it into the file and replies. Once the end packet has arrived and its batch
 * passes, the whole file is checked, the listener is told of success, and a file reply ends the
 * transfer. The model, batch buffer, per-pack payload length and end flag are shared across calls,
 * so a head packet must come first.
 */
package com.normezo.watch.ble.protocaltools;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.ble.listener.BLEProtocalDataListener;
import com.normezo.watch.ble.model.BLEFileDescModel;
import com.normezo.watch.ble.parse.BLESupportModuleName;
import com.normezo.watch.ble.parse.UserDataSync;
import com.normezo.watch.ble.profile.BLEProfileConstant;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.utils.FileUtils;
import com.normezo.watch.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class BLEComm12 {

    private static final String TAG = "ble_tag_refacetor" + BLEComm12.class.getName();
    private String commName;
    /**
     * Describes the file in transfer. It is built by each head packet and cleared at the start of
     * the next head, after the file reply, and on a RETRY head reply; batch-finish handling and
     * every reply dereference it.
     */
    private BLEFileDescModel bleFileDescModel =null;
    private BLEProtocalDataListener bleProtocalDataListener;
    private Context context;
    //reset every batch
    private ByteArrayOutputStream currentBatchBytesData;
    private int currentBatchNum =0;
    /**
     * Payload bytes carried by each data packet, taken from head byte 17. It also scales the batch
     * offsets used for writing and resuming.
     */
    private int everyPackUsedDataLength =0;
    /**
     * Set by an end packet and cleared by a head packet or a failed batch. Only while it is set
     * does a passing batch trigger the whole-file check.
     */
    private boolean isLastPackData =false;
    public BLEComm12(Context context, String commName, BLEProtocalDataListener bleProtocalDataListener) {
        currentBatchBytesData = new ByteArrayOutputStream();
        this.context = context;
        this.commName = commName;
        this.bleProtocalDataListener = bleProtocalDataListener;
    }

    ////////////////////////////////        Handler Methods       /////////////////////////////
    
    public void processing_HttpPassThrough(byte[] byteData) {
    		// Empty packets are ignored. Any other packet has its type read at byte 1, and types
    		// with no case below have no effect.
    		if (byteData.length == 0){
				return;
               }

          switch (byteData[BLEProfileConstant.BYTE_POS_01]) {
            case BLEProfileConstant.BIGDATA_FILE_HEAD_0:
                handlePackHead_01(byteData);
                // The reset follows the head handling even when the head was rejected, so no
                // partial batch from an earlier transfer leaks into the new file.
                currentBatchBytesData.reset();
                isLastPackData = false;
                break;
            case BLEProfileConstant.BIGDATA_FILE_DATA:
                writePackDataToBatch(byteData);
                break;
            case BLEProfileConstant.BIGDATA_FILE_END:
                writeFileEndDataToBath(byteData);
                isLastPackData = true;
                break;
            case BLEProfileConstant.BIGDATA_BATCH_FINISH:
                // Bytes 2 and 3 give the batch number, which is echoed in the batch reply and
                // picks the write offset.
                int returnBatchNum = Utils.byteArrayToInt(new byte[]{byteData[BLEProfileConstant.BYTE_POS_02], byteData[BLEProfileConstant.BYTE_POS_03]});
                boolean checkBatchDataMD5 = true;
                // data type 3 skips the md5 checks
                if (bleFileDescModel.getDataType() != 3) {
                    checkBatchDataMD5 = checkBatchDataMD5(currentBatchBytesData, byteData);
                }
                Log.i(TAG, "processing_HttpPassThrough: batchNum:" + returnBatchNum + ",batchStatus:" + checkBatchDataMD5);
                if (checkBatchDataMD5) {
                    writeBatchDataToFile(currentBatchBytesData, returnBatchNum);
                } else {
                    // A failed batch drops the end flag, so the whole-file check waits until a new
                    // end packet arrives and its batch passes.
                    isLastPackData = false;
                }
                returnIosBatchDataStatusCode(checkBatchDataMD5, returnBatchNum);
                if (checkBatchDataMD5 && isLastPackData) {
                    boolean isFileMd5 = true;
                    if (bleFileDescModel.getDataType() != 3) {
                        isFileMd5 = checkFileMd5();
                    }
                    if (isFileMd5) {
                        bleProtocalDataListener.receiveTransforStatus(bleFileDescModel.getSyncNum(), bleFileDescModel.getDataType(), getSaveLocalFilePath(), bleFileDescModel.getHeaderAttributs());
                    } else {
                        // On an md5 mismatch the local file is deleted only when its length equals
                        // the declared file length; a shorter file stays on disk.
                        if (checkFileLengthisEqual()) {
                            deleteLocalFile();
                        }
                    }
                    returnIosFileDataStatusCode(isFileMd5);
                    FileUtils.clearCacheFile("/sdcard/.ble/tmp/datas/receive/");//clear cache;
                }
                currentBatchBytesData.reset();
                break;
        }
    }


    /**
     * Handle the head pack (packageType 01): sync num, data type, file length, batch pack size,
     * md5, used bytes per pack and optional header attributes.
     * operation:   handler first pack byte[] return firmware receive status and batch num
     *
     * @param byteData
     */
    private void handlePackHead_01(byte[] byteData) {
        try {
            //1.Init model data
            termiterBLEComm12();
            bleFileDescModel = new BLEFileDescModel();
            byte syncNum = byteData[BLEProfileConstant.BYTE_POS_00];
            bleFileDescModel.setSyncNum(syncNum);

            //2.Get Datatype
            byte[] dataTypeByte = new byte[]{byteData[BLEProfileConstant.BYTE_POS_02], byteData[BLEProfileConstant.BYTE_POS_03]};
            int dataTypeInt = Utils.byteArrayToInt(dataTypeByte);
            bleFileDescModel.setDataType(dataTypeInt);
            // An unknown data type gets an illegal-data reply and stops here, leaving a model that
            // holds only the sync number and type.
            if (BLESupportModuleName.getSupportModuleName(dataTypeInt) == null) {
                returnIllegalData();
                return;
            }
            //3.Get file length
            byte[] fileLenthByte = new byte[]{byteData[BLEProfileConstant.BYTE_POS_04], byteData[BLEProfileConstant.BYTE_POS_05], byteData[BLEProfileConstant.BYTE_POS_06], byteData[BLEProfileConstant.BYTE_POS_07]};
            int fileLength = Utils.byteArrayToInt(fileLenthByte);
            bleFileDescModel.setFileLength(fileLength);

            //4.EveryBatchPackSize
            byte batchPackSize =byteData[BLEProfileConstant.BYTE_POS_08];
            bleFileDescModel.setEveryBatchPackSize(batchPackSize);
            //5.Get checkMd5
            ByteArrayOutputStream md5Bytes = new ByteArrayOutputStream();
            // Bytes 9 to 16 hold the md5 text, which later also serves as the local file name.
            md5Bytes.write(byteData, BLEProfileConstant.BYTE_POS_09, BLEProfileConstant.BIGDATA_MD5_LENGTH);
            String md5 = new String(md5Bytes.toByteArray(), "UTF-8");
            // The md5 text is accepted only if, used as a file name, it resolves to a direct child
            // of the receive directory; for example, a/b resolves one level deeper and is
            // rejected. An empty md5 skips this test and is caught by checkFileHeadIsComplete
            // instead.
            if (!TextUtils.isEmpty(md5) && !isReceiveFileName(md5)) {
                returnIllegalData();
                return;
            }
            bleFileDescModel.setMd5(md5);

            //6.Get userByte
            byte[] everyPackUsedDataLengthByte = new byte[]{byteData[BLEProfileConstant.BYTE_POS_17]};
            everyPackUsedDataLength = Utils.byteArrayToInt(everyPackUsedDataLengthByte);

            // Byte 18 gives the attribute block length L, read unsigned, and bytes 19 to 18+L hold
            // the block. Arrays.copyOfRange pads with zeros when L runs past the packet, so a
            // 25-byte packet with L = 10 yields four trailing zero bytes.
            if (byteData.length>18){
            	 int attributLength = byteData[BLEProfileConstant.BYTE_POS_18] & 0xFF;
                byte[] attributeDatas = Arrays.copyOfRange(byteData, BLEProfileConstant.BYTE_POS_19, (attributLength+ BLEProfileConstant.BYTE_POS_19));
                parseHeaderAttributes(attributeDatas);
               }
            
            //7.check file over
            boolean isFileComplete = checkFileHeadIsComplete();
            Log.i(TAG, "handlePackHead_01: dataTypeInt:" + dataTypeInt + ",fileLength:"+fileLength+",currnetBatchNum:" + currentBatchNum + ",md5:" + md5 + ",isFileComplete:" + isFileComplete);
            if (isFileComplete) {
                // This local shadows the field. The resume batch comes from the size of the file
                // already stored for this md5.
                int currentBatchNum = getLocalFileBatchNum(md5);
                int type = getLocalFileStatsCode(md5);
                Log.i(TAG, "handlePackHead_01: batchNum:"+currentBatchNum+",type："+type);
                returnIosHeadDataStateCode(type, currentBatchNum);
            } else {
                // STATUS_RETRY and ILLEGAL_DATA are both 3, so this goes through the RETRY case:
                // it replies with status 3 and batch 0 and then clears the model.
                returnIosHeadDataStateCode(BLEProfileConstant.BIGDATA_REPLY_ILLEGAL_DATA, 0);
            }
        } catch (Exception e) {
        	e.printStackTrace();
            Log.i(TAG, "handlePackHead_01: handler fail ");
        }
    }
    
    /**
     * The block starts with an attribute count, then for each attribute a type byte and a value
     * whose byte size is UserDataSync.getFormatType of that type. Values are stored as decimal
     * strings under UserDataSync.getHeaderKey names, in arrival order. The map is attached to the
     * model before it is filled, so stopping on an unknown type or size keeps the attributes read
     * so far. Reading past the block throws into the head handler's catch.
     */
    private void parseHeaderAttributes(byte[] attributeDatas) {
    	  Log.d(TAG, "parseHearderAttributs: " + Utils.printBytesData(attributeDatas));

        int offset = 0;
        // The count is a signed byte, so a count byte of 0x80 or above reads as negative and
        // yields no attributes.
        int attrCount = attributeDatas[offset++];
        if (attrCount > 0) {
            Log.d(TAG, "  Attribute Count: " + attrCount);
            LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
            bleFileDescModel.setHeaderAttributs(attributes);
            for (int i = 0; i < attrCount; i++) {
                byte attributeType = attributeDatas[offset];
                int formatType = UserDataSync.getFormatType(attributeType);
                String attributeKey = UserDataSync.getHeaderKey(attributeType);

                Log.d(TAG, "\n  attribute " + i + " attributeType: " + attributeType
                        + " attributeKey: " + attributeKey
                        + " formatType: " + formatType
                        + " offset: " + offset);
                if (formatType <= 0 || attributeKey == null) {
                    Log.d(TAG, "  Unknow attributeType: " + attributeType);
                    break;
                }
                offset++;

                // formatType is the value size in bytes
                switch (formatType) {
                    case 1: {
                        // One-byte values are sign-extended, so 0xFF is stored as -1.
                        int value = attributeDatas[offset++];
                        Log.d(TAG, "    value: " + value);
                        attributes.put(attributeKey, Integer.toString(value));
                        break;
                    }
                    case 2: {
                        // Two bytes, big-endian and unsigned: 0x01 0x2C gives 300.
                        int value = ((attributeDatas[offset++] & 0xff) << 8 | (attributeDatas[offset++] & 0xff));
                        Log.d(TAG, "    value: " + value);
                        attributes.put(attributeKey, Integer.toString(value));
                        break;
                    }
                    case 4: {
                        // Four bytes, big-endian; a set top bit gives a negative value.
                        int value = ((attributeDatas[offset++] & 0xff) << 24 | (attributeDatas[offset++] & 0xff) << 16 | (attributeDatas[offset++] & 0xff) << 8 | (attributeDatas[offset++] & 0xff));
                        Log.d(TAG, "    value: " + value);
                        attributes.put(attributeKey, Integer.toString(value));
                        break;
                    }
                    case 8: {
                        long value = Utils.longFrom8Bytes(attributeDatas, offset, false);
                        // The helper receives the offset by value, so it is advanced here.
                        offset += 8;
                        Log.d(TAG, "    value: " + value);
                        attributes.put(attributeKey, Long.toString(value));
                        break;
                    }
                    default: {
                        Log.d(TAG, "  Unknow attributeType: " + attributeType);
                        return;
                    }
                }
            }
        }
    }

    ////////////////////////////////          Deal Method          ////////////////////////
    public void termiterBLEComm12() {
        if (bleFileDescModel != null) {
            bleFileDescModel =null;
        }
    }

    /**
     * Resume point: the stored file size divided by the bytes per batch (packs per batch times
     * payload per pack), minus one, never below zero. With 10 packs of 16 bytes, a 500-byte file
     * gives 500 / 160 = 3, so batch 2; an empty file gives 0. A zero pack count skips the division
     * and returns 0.
     */
    private int getLocalFileBatchNum(String localFileMd5) {
        int batchNum = 0;
        String saveLocalFilePath = getSaveLocalFilePath();
        long fileBytesLong = FileUtils.getFileBytesLong(saveLocalFilePath);
        if (bleFileDescModel.getEveryBatchPackSize()!=0) {
            batchNum = (int)(fileBytesLong / (bleFileDescModel.getEveryBatchPackSize()*everyPackUsedDataLength));
            batchNum -=1;
            if (batchNum<0){
                batchNum = 0;
            }
        }
        return batchNum ;
    }

    /**
     * Both paths are made canonical so that dot segments and links are resolved before comparing.
     * Only a name that lands directly inside the receive directory passes, and "." fails because
     * it resolves to the directory itself. getCanonicalFile can throw IOException, which the head
     * handler catches.
     */
    private boolean isReceiveFileName(String name) throws IOException {
        File receiveDir = new File("/sdcard/.ble/tmp/datas/receive/").getCanonicalFile();
        File target = new File(receiveDir, name).getCanonicalFile();
        return receiveDir.equals(target.getParentFile());
    }

    /**
     * Every read, write and delete of the transfer's file uses this path, so all batches of one
     * transfer land in the single file named by the head's md5 text.
     */
    private String getSaveLocalFilePath() {
        String authorString = bleFileDescModel.getMd5();
        String saveLocalFilePath = "/sdcard/.ble/tmp/datas/receive/" + authorString;
        Log.i(TAG, "getSaveLocalFilePath: " + saveLocalFilePath);
        return saveLocalFilePath;
    }

    /**
     * get local file status
     *
     * @param clientMd5 client file md5
     */
    private int getLocalFileStatsCode(String clientMd5) {
        int type = 0;
        String saveLocalFilePath = getSaveLocalFilePath();
        if (saveLocalFilePath != null && !TextUtils.isEmpty(saveLocalFilePath)) {
            File saveDataDir = new File("/sdcard/.ble/tmp/datas/receive/");
            // The receive directory is created here, before any batch of the transfer is written.
            if (!saveDataDir.exists()) {
                saveDataDir.mkdirs();
            }
            // A stored file whose md5 matches the head's gives EXIST, and a null result from
            // FileUtils.getFileMD5 gives SEND. Any other mismatch gives GOINGSEND, which the head
            // reply pairs with the resume batch.
            String localFileMd5 = FileUtils.getFileMD5(new File(saveLocalFilePath));
            if (localFileMd5 != null && localFileMd5.equalsIgnoreCase(clientMd5)) {
                type = BLEProfileConstant.BIGDATA_REPLY_STATUS_EXIST;
            } else if (localFileMd5 == null || localFileMd5.equalsIgnoreCase(clientMd5)) {
                type = BLEProfileConstant.BIGDATA_REPLY_STATUS_SEND;
            } else {
                type = BLEProfileConstant.BIGDATA_REPLY_STATUS_GOINGSEND;
            }
        }
        return type;
    }

    /**
     * Batch reply, five bytes: the echoed sync number, 0x41, 1 for a passing or 0 for a failing
     * batch, then the batch number as two bytes from Utils.intToByteArray.
     */
    private void returnIosBatchDataStatusCode(boolean isBatchStatusSuc, int batchNum) {
        Log.i(TAG, "returnIosBatchDataStatusCode: ");
        byte[] batchNumBytes = Utils.intToByteArray(batchNum, 2);
        ByteArrayOutputStream receiveFileStatus = new ByteArrayOutputStream();
        try {
            receiveFileStatus.write(bleFileDescModel.getSyncNum());
            receiveFileStatus.write(BLEProfileConstant.BIGDATA_REPLY_BATCH);
            if (isBatchStatusSuc) {
                receiveFileStatus.write(BLEProfileConstant.BIGDATA_BATCH_CHECK_SUCCESS);
            } else {
                receiveFileStatus.write(BLEProfileConstant.BIGDATA_BATCH_CHECK_FAIL);
            }
            receiveFileStatus.write(batchNumBytes);
            receiveFileStatus.close();
            receiveFileStatus.toByteArray();
            sendComm12ToIosData(receiveFileStatus.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * File reply, three bytes: sync number, 0x42, and 1 or 0. The model is then dropped, so the
     * next file needs a new head packet.
     */
    private void returnIosFileDataStatusCode(boolean isFileSuc) {
        try {
            ByteArrayOutputStream receiveFileStatus = new ByteArrayOutputStream();
            receiveFileStatus.write(bleFileDescModel.getSyncNum());
            receiveFileStatus.write(BLEProfileConstant.BIGDATA_REPLY_FINISH);
            if (isFileSuc) {
                receiveFileStatus.write(BLEProfileConstant.BIGDATA_FILE_CHECK_SUCCESS);
            } else {
                receiveFileStatus.write(BLEProfileConstant.BIGDATA_FILE_CHECK_FAIL);
            }
            receiveFileStatus.close();
            sendComm12ToIosData(receiveFileStatus.toByteArray());
            termiterBLEComm12();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Head reply, five bytes: sync number, 0x40, the status code and the batch number as two
     * bytes. EXIST also reports the already stored file to the listener at once, with no data
     * transferred, and RETRY drops the model. A type outside 0 to 3 sends nothing.
     */
    private void returnIosHeadDataStateCode(int type, int batchNum) {
        byte[] batchNumBytes = Utils.intToByteArray(batchNum, 2);
        switch (type) {
            case BLEProfileConstant.BIGDATA_REPLY_STATUS_SEND:
                sendComm12ToIosData(new byte[]{bleFileDescModel.getSyncNum(), BLEProfileConstant.BIGDATA_REPLY_HEAD, BLEProfileConstant.BIGDATA_REPLY_STATUS_SEND, batchNumBytes[0], batchNumBytes[1]});
                break;
            case BLEProfileConstant.BIGDATA_REPLY_STATUS_EXIST://file is exist and batchnum is not lost
                sendComm12ToIosData(new byte[]{bleFileDescModel.getSyncNum(), BLEProfileConstant.BIGDATA_REPLY_HEAD, BLEProfileConstant.BIGDATA_REPLY_STATUS_EXIST, batchNumBytes[0], batchNumBytes[1]});
                bleProtocalDataListener.receiveTransforStatus(bleFileDescModel.getSyncNum(), bleFileDescModel.getDataType(), getSaveLocalFilePath(), bleFileDescModel.getHeaderAttributs());
                break;
            case BLEProfileConstant.BIGDATA_REPLY_STATUS_GOINGSEND:
                sendComm12ToIosData(new byte[]{bleFileDescModel.getSyncNum(), BLEProfileConstant.BIGDATA_REPLY_HEAD, BLEProfileConstant.BIGDATA_REPLY_STATUS_GOINGSEND, batchNumBytes[0], batchNumBytes[1]});
                break;
            case BLEProfileConstant.BIGDATA_REPLY_STATUS_RETRY: //client file error
                sendComm12ToIosData(new byte[]{bleFileDescModel.getSyncNum(), BLEProfileConstant.BIGDATA_REPLY_HEAD, BLEProfileConstant.BIGDATA_REPLY_STATUS_RETRY, batchNumBytes[0], batchNumBytes[1]});
                resetFileDescModel();
                break;
        }
    }
    /**
     * Compares the md5 of the stored file with the head's md5 text, ignoring case; a null local
     * md5 fails.
     */
    private boolean checkFileMd5() {
        boolean checkStatus = false;
        String saveLocalFilePath = getSaveLocalFilePath();
        String localFileMD5 = FileUtils.getFileMD5(new File(saveLocalFilePath));
        String clientFileMD5 = bleFileDescModel.getMd5();
        Log.i(TAG, "checkFileMd5: localFilePath:" + localFileMD5 + ",clientFileMd5:" + clientFileMD5);
        if (localFileMD5 != null && localFileMD5.equalsIgnoreCase(clientFileMD5)) {
            checkStatus = true;
        }
        return checkStatus;
    }

    /**
     * File.length is 0 for a missing file, so a missing or empty file never matches.
     */
    private boolean checkFileLengthisEqual() {
        boolean checkStatus = false;
        String saveLocalFilePath = getSaveLocalFilePath();
        File file = new File(saveLocalFilePath);
        long fileBytesLong = file.length();
        if (fileBytesLong!=0 && fileBytesLong== bleFileDescModel.getFileLength()){
            checkStatus =true;
        }
        return checkStatus;
    }

    private void deleteLocalFile() {
        String saveLocalFilePath = getSaveLocalFilePath();
        File file = new File(saveLocalFilePath);
        file.delete();
    }

    /**
     * A zero data type, file length or pack count, an empty md5, or a non-positive payload length
     * marks the head incomplete. The pack count and payload length also feed the resume division
     * in getLocalFileBatchNum.
     */
    private boolean checkFileHeadIsComplete() {
        boolean isComplete = true;
        if (bleFileDescModel.getDataType()==0||
                bleFileDescModel.getFileLength() == 0 ||
                bleFileDescModel.getEveryBatchPackSize() == 0 ||
                TextUtils.isEmpty(bleFileDescModel.getMd5()) ||
                everyPackUsedDataLength<=0) {
            isComplete = false;
        }
        return isComplete;
    }

    /**
     * Sends the illegal-data status with batch 0 directly, without clearing the model as the RETRY
     * case does.
     */
    private void returnIllegalData() {
        sendComm12ToIosData(new byte[]{bleFileDescModel.getSyncNum(), BLEProfileConstant.BIGDATA_REPLY_HEAD, BLEProfileConstant.BIGDATA_REPLY_ILLEGAL_DATA, 0x0, 0x0});
    }

    /**
     * Copies everyPackUsedDataLength payload bytes starting at byte 4. A packet shorter than 4
     * plus that length makes ByteArrayOutputStream.write throw IndexOutOfBoundsException to the
     * caller.
     */
    private void writePackDataToBatch(byte[] byteData) {
        currentBatchBytesData.write(byteData, BLEProfileConstant.BYTE_POS_04,  everyPackUsedDataLength);
    }

    /**
     * Byte 4 holds the end packet's payload length, read unsigned, and the payload follows from
     * byte 5; a length byte of 0x0A copies bytes 5 to 14.
     */
    private void writeFileEndDataToBath(byte[] byteData) {
        byte socketFailDataLength = byteData[BLEProfileConstant.BYTE_POS_04];
        currentBatchBytesData.write(byteData, BLEProfileConstant.BYTE_POS_05, socketFailDataLength & 0xff);
    }

    /**
     * Hashes the collected batch and compares it, ignoring case, with the 8-byte md5 text at bytes
     * 4 to 11 of the batch-finish packet. Any exception counts as a failed batch.
     */
    private boolean checkBatchDataMD5(ByteArrayOutputStream clientBatchBytesData, byte[] byteData) {
        boolean checkStatus = false;
        try {
            String localBatchMd5 = FileUtils.getMd5ByBytes(clientBatchBytesData.toByteArray());
            ByteArrayOutputStream md5Bytes = new ByteArrayOutputStream();
            md5Bytes.write(byteData, BLEProfileConstant.BYTE_POS_04, BLEProfileConstant.BIGDATA_MD5_LENGTH);
            String clientMd5 = new String(md5Bytes.toByteArray(), "UTF-8");
            Log.i(TAG, "checkBatchDataMD5: localBatchMd5:" + localBatchMd5 + ",clientMd5:" + clientMd5);
            if (localBatchMd5 != null) {
                checkStatus = localBatchMd5.equalsIgnoreCase(clientMd5);
            }
        } catch (Exception e) {
            return false;
        }
        return checkStatus;
    }

    /**
     * The third argument is batchNum times packs per batch times payload per pack, the same batch
     * size getLocalFileBatchNum divides by; batch 2 of 10 packs of 16 bytes gives 320.
     */
    private void writeBatchDataToFile(ByteArrayOutputStream clientBatchBytesData, int batchNum) {
        String saveLocalFilePath = getSaveLocalFilePath();
        FileUtils.writeBytesToFile(saveLocalFilePath, clientBatchBytesData.toByteArray(), everyPackUsedDataLength * batchNum*
                bleFileDescModel.getEveryBatchPackSize());
        Log.i(TAG, "writeBatchDataToFile: ");
    }

    private void resetFileDescModel() {
        if (bleFileDescModel!=null){
            bleFileDescModel = null;
        }
    }

    /**
     * sendData to IOS
     *
     * @param byteArray
     */
    private void sendComm12ToIosData(byte[] byteArray) {
        Log.i(TAG, "sendComm12ToIosData: " + Utils.printBytesData(byteArray));
        // Replies go to the device stored for this characteristic, falling back to
        // BLEDataTransfor.mBluetoothDevice_newlywrite. With no GATT server or no device, the reply
        // is dropped without notice.
        BluetoothDevice ioscomm12Device = BLEDataTransfor.mBluetoothDevice_comm12;
        if (ioscomm12Device == null){
            ioscomm12Device = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }
        if (BLEDataTransfor.sGattServer != null && ioscomm12Device != null) {
            BLEDataTransfor.s().Cha12_sendData(ioscomm12Device, byteArray);
        }
    }
}

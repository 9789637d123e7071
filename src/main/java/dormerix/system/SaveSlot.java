package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// ─────────────────────────────────────────────────────────
// SaveSlot: a record store whose one record holds a save.
public final class SaveSlot {
    private final RecordStore store;
    private ByteArrayOutputStream written = null;

    private SaveSlot(RecordStore store) {
        this.store = store;
    }

    // Null when there is no such store yet.
    public static SaveSlot openForRead(String name) {
        try {
            // With false, a missing store is not created, so a first start reads nothing.
            return new SaveSlot(RecordStore.openRecordStore(name, false));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static SaveSlot openForWrite(String name) {
        try {
            // With true, the store is created if needed; bytes gather in memory until close.
            SaveSlot slot = new SaveSlot(RecordStore.openRecordStore(name, true));
            slot.written = new ByteArrayOutputStream();
            return slot;
        } catch (RecordStoreException e) {
            return null;
        }
    }

    // The stored bytes; empty when the store holds no record.
    public DataInputStream getInputStream() throws RecordStoreException {
        // Only record id 1 is read, the id a store gives its first added record.
        byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : new byte[0];
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream getOutputStream() {
        return new DataOutputStream(written);
    }

    // A write slot stores what was written as the store's one record.
    public void close() throws IOException {
        try {
            if (written != null) {
                byte[] data = written.toByteArray();
                // The first save adds the record and later saves overwrite it, so saves don't pile
                // up records.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            }
            // Closed on both read and write slots; the slot can't be used afterwards.
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // RMS failures leave as IOException, keeping only the message.
            throw new IOException(e.getMessage());
        }
    }
}

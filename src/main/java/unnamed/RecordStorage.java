/*
 * Persists byte arrays in MIDP record stores under a string key, one store per name. writeRecord
 * deletes the named store, recreates it and adds a single record laid out as a UTF key, an int
 * length and the bytes. readRecord scans that store for the first record whose key matches. Both
 * methods are static and close the store in finally blocks; the singleton instance holds no state.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Record store storage wrapper (singleton).
 */
public final class RecordStorage {

    private static RecordStorage instance = null;

    public static RecordStorage getInstance() {
        if (instance == null) {
            instance = new RecordStorage();
        }
        return instance;
    }

    private RecordStorage() {
        // Singleton constructor
    }

    public static byte[] readRecord(String storeName, String key) {
        RecordStore store = null;
        byte[] result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean found = false;

        try {
            // Opening with create set to true means that reading a store that was never written
            // creates it empty, and the method then returns null.
            store = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration enumeration = store.enumerateRecords(null, null, true);
            int numRecords = enumeration.numRecords();

            for (int i = 0; i < numRecords; i++) {
                int id = enumeration.nextRecordId();
                byte[] record = store.getRecord(id);
                ByteArrayInputStream bais = new ByteArrayInputStream(record);
                DataInputStream dis = new DataInputStream(bais);
                // Reads the record in the layout writeRecord produces; a record in another layout
                // makes readUTF or readInt throw, which the catch swallows.
                String recordKey = dis.readUTF();
                if (recordKey.equals(key)) {
                    int length = dis.readInt();
                    byte[] buf = new byte[length];
                    dis.read(buf);
                    out.write(buf);
                    found = true;
                    dis.close();
                    bais.close();
                    // An empty stored value counts as missing
                    if (length == 0) {
                        // This early return still runs the finally block, so the store is closed.
                        return null;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Ignored; whatever was found is returned
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e2) {
                // Ignore
            }
        }

        // Null means the key was not found, the value was empty, or an exception occurred before
        // the match.
        if (found) {
            result = out.toByteArray();
        }
        return result;
    }

    public static boolean writeRecord(String storeName, String key, byte[] data, boolean sync) {
        RecordStore store = null;
        boolean success = false;

        try {
            try {
                // Dropping the whole store first leaves at most one record in it after each write,
                // so different keys in the same store replace each other.
                RecordStore.deleteRecordStore(storeName);
            } catch (RecordStoreNotFoundException e) {
                // Store doesn't exist; that's fine
            } catch (Exception e) {
                e.printStackTrace();
            }

            store = RecordStore.openRecordStore(storeName, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeUTF(key);
            dos.writeInt(data.length);
            dos.write(data, 0, data.length);
            dos.flush();
            dos.close();

            byte[] record = bos.toByteArray();
            store.addRecord(record, 0, record.length);
            success = true;
        } catch (Exception e) {
            // Any failure after the delete returns false with the earlier record already gone.
            success = false;
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e2) {
                // Ignore
            }
        }

        return success;
    }
}

package app.mqtt3;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttPersistable;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

/**
 * in-memory implementation of MqttClientPersistence
 */


public class MemoryMqttPersistence implements MqttClientPersistence {


    /**
     * Null until open runs, and every other method dereferences it, so open must come first.
     * Hashtable throws NullPointerException for a null key or value.
     */
    public Hashtable table;

    /**
     * Creates an in-memory persistent store; the table is set up by open.
     */
    public MemoryMqttPersistence() {

    }

    /**
     * Opens the store with a new, empty table. Both arguments are ignored.
     */
    @Override
    public void open(String clientId, String serverURI) throws MqttPersistenceException {
        // Each open drops any entries left from an earlier session.
        table = new Hashtable();
    }

    /**
     * Closes this store by removing all of its data.
     */
    @Override
    public void close() throws MqttPersistenceException {
        // The table stays usable after close, so close and clear have the same effect.
        table.clear();
    }

    /**
     * Puts the key and value in our store
     * @param key a Key related to this persisted data.
     * @param persistable the data to persist.
     */
    @Override
    public void put(String key, MqttPersistable persistable) throws MqttPersistenceException {
        // Putting an existing key replaces the earlier value.
        table.put(key, persistable);
    }

    /**
     * Returns the value stored using the key.
     *
     * @param key the key identifying the data to be returned.
     * @return the data persisted using the specified key.
     */
    @Override
    public MqttPersistable get(String key) throws MqttPersistenceException {
        // Returns null when the key is absent.
        MqttPersistable val = (MqttPersistable) table.get(key);
        return val;
    }

    /**
     * Remove the data related to the key, if present. If not, no action will be taken.
     * @param key the key identifying the data to be deleted.
     */
    @Override
    public void remove(String key) throws MqttPersistenceException {
        table.remove(key);
    }

    /**
     * Returns the keys in the persisted store.
     */
    @Override
    public Enumeration keys() throws MqttPersistenceException {
        return table.keys();

    }


    /**
     * Clears persistence, so that it no longer contains any persisted data.
     */
    @Override
    public void clear() throws MqttPersistenceException {
        table.clear();
    }

    /**
     * Returns whether or not data is persisted using the specified key.
     * @param key the key identifying the data.
     */
    @Override
    public boolean containsKey(String key) throws MqttPersistenceException {
        return table.containsKey(key);
    }

}

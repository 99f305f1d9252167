/*
 * List whose items are data sinks: dispatchData walks every item and passes the bytes to each one
 * whose key equals the given key. Item types are tested in a fixed order, so an item matching
 * several types takes only the first branch.
 */
package unnamed;

public final class ResponseDispatcher extends ListComponent {
    public ResponseDispatcher(int index, int visibleHeight, MultiPageScreen screen) {
        super(index, visibleHeight, screen);
    }

    public final void dispatchData(String key, byte[] data, ListItem originListItem) {
        ListItem item = items.first();
        while (item != null) {
            if (item instanceof RecordHandler) {
                RecordHandler recordHandler =
                        (RecordHandler) item;
                // value is never set, so nothing is dispatched to this type
                Object value = null;
                if (value != null && ((String) value).equals(key))
                    recordHandler.setData(data);
            } else if (item instanceof DataHandler) {
                DataHandler dataHandler =
                        (DataHandler) item;
                // value is never set, so nothing is dispatched to this type
                Object value = null;
                if (value != null && ((String) value).equals(key))
                    dataHandler.setData(data);
            } else if (item instanceof NamedHandler) {
                NamedHandler namedHandler
                        = (NamedHandler) item;
                // Every NamedHandler with an equal key receives the data, not only the first; a
                // null key never matches.
                String key2 = namedHandler.getKey();
                if (key2 != null && namedHandler.getKey().equals(key))
                    namedHandler.setData(data);
            }
            item = item.next();
        }
    }
}

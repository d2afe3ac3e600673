// Small replacement of LitePal for this app (LitePal is not served here): rows matching a where
// clause ("column = ?" and its values), in id order.
package org.litepal.crud;

import org.litepal.crud.async.AsyncExecutor;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, "id", null);
    }

    public <T> AsyncExecutor findAsync(final Class<T> modelClass) {
        return new AsyncExecutor(() -> find(modelClass));
    }
}

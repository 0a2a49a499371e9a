// Stand-in for the LitePal ORM's model base class (LitePal is served by no registry), written from
// the app's calls: a model extends it and saves itself with save().
package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Base of every stored model. Each model class has a table named after its simple name in lower
 * case, with a column per non-static field and the id column that this class owns.
 */
public class LitePalSupport {

    /** Row id; 0 until the object is saved or read from its table. LitePal sets it. */
    private long id;

    /**
     * Inserts this object as a new row, or updates its row when it already has an id.
     *
     * @return false when the database refused the row
     */
    public boolean save() {
        return LitePal.store(this);
    }
}

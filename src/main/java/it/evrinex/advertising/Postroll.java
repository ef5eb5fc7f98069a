/*
 * Ad type that is always active. cloneAndMerge returns a new Postroll filled by the base class
 * merge.
 */
package it.evrinex.advertising;

public class Postroll extends Advertising{

    @Override
    protected Postroll cloneAndMerge(Advertising advertising) {
        final Postroll result = new Postroll();
        merge(advertising, result);
        return result;
    }
    
    @Override
    public boolean isActive() {
        return true;
    }

}

/*
 * A private callback with no arguments whose invoke does nothing.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui

private class CatalogActivityStartDownloadCallback(): () -> Unit{
    override fun invoke() {
        //do nothing
    }

}

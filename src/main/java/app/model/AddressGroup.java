/*
 * Serializable titled group of PlaceItem entries; the list starts empty rather than null.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class AddressGroup implements Serializable {
    public String title;
    public ArrayList<PlaceItem> items=new ArrayList<>();

}

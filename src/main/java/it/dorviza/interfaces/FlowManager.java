/*
 * Navigation contract for a Link: open it from the tapped View, optionally tagged with a DEFAULT
 * or SEARCH PageOrigin, close it, save, or share by id.
 */
package it.dorviza.interfaces;

import android.view.View;

import it.dorviza.model.Link;

public interface FlowManager {
  public enum PageOrigin {
    DEFAULT, SEARCH
  }

  public void closeLink();

  public void openLink(View itemView, Link link);

  public void openLink(View itemView, Link link, PageOrigin pageOrigin);

  public void setSave();

  public void openShare(String id);


}

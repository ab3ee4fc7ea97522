/*
 * Two no-argument callbacks signalling the start and end of a load.
 */
package company.szkj.usersystem;

public interface OnNetLoadDataListener {
  void loadStart();

  void loadEnd();
}

/*
 * Extends Identifiable with a getter and setter for the MemberPrivilegeType session and for the
 * title, plus setters for a subtitle and a description that have no getters here.
 */
package obfuscated;

public abstract interface SessionInfo
  extends Identifiable
{
  public abstract MemberPrivilegeType getSession();
  
  public abstract String getTitle();

  public abstract void setSession(MemberPrivilegeType movePrivilegeType);

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subTitle);

  public abstract void setDescription(String description);
}

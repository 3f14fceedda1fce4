/*
 * Models a community built from JSON or restored from a Parcel. The JSON constructor maps the
 * textual "type" value onto the integer constants in Type. The Parcel constructor and
 * writeToParcel must read and write fields in the same order. Status and AdminLevel only hold
 * named integer constants.
 */
package ru.torsalia.moozza.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Community extends BaseModel implements Parcelable {
  public static final Parcelable.Creator<Community> CREATOR = new Parcelable.Creator<Community>() {
      @Override
      public Community createFromParcel(Parcel parcel) {
        return new Community(parcel);
      }
      
      @Override
      public Community[] newArray(int size) {
        return new Community[size];
      }
    };
  
  private static final String TYPE_EVENT = "event";
  
  private static final String TYPE_GROUP = "group";
  
  private static final String TYPE_PAGE = "page";
  
  public int admin_level;
  
  public String deactivated;
  
  public int id;
  
  public int is_closed;
  
  public boolean is_admin;
  
  public String name;
  
  public String photo_100;
  
  public String photo_200;
  
  public String photo_50;
  
  public String screen_name;
  
  public int type;
  
  public int members_count;
  
  public Community() {}
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  /**
   * The field order here mirrors writeToParcel; changing one without the other corrupts every
   * field read after the change.
   */
  public Community(Parcel parcel) {
    this.id = parcel.readInt();
    this.name = parcel.readString();
    this.screen_name = parcel.readString();
    this.is_closed = parcel.readInt();
    this.deactivated = parcel.readString();
    this.is_admin = parcel.readByte() != 0;
    this.admin_level = parcel.readInt();
    this.type = parcel.readInt();
    this.photo_50 = parcel.readString();
    this.photo_100 = parcel.readString();
    this.photo_200 = parcel.readString();
    this.members_count = parcel.readInt();
  }
  
  public Community(JSONObject json) {
    this.id = json.optInt("id");
    this.name = json.optString("name");
    this.screen_name = json.optString("screen_name");
    this.is_closed = json.optInt("is_closed");
    // Only the exact value 1 counts as admin; a missing key gives 0 and therefore false.
    this.is_admin = json.optInt("is_admin") == 1;
    this.admin_level = json.optInt("admin_level");
    this.deactivated = json.optString("deactivated");
    this.photo_50 = json.optString("photo_50");
    this.photo_100 = json.optString("photo_100");
    this.photo_200 = json.optString("photo_200");
    this.members_count = json.optInt("members_count");
    // A missing "type" is treated as "group".
    String type = json.optString("type", "group");
    byte index = -1;
    // Hash codes narrow the candidates and equals confirms the match, because different strings
    // can share a hash. index becomes 0 for group, 1 for page, 2 for event, and stays -1 for
    // anything else.
    switch (type.hashCode()) {
      case 96891546:
        if (type.equals("event"))
          index = 2; 
        break;
      case 3433103:
        if (type.equals("page"))
          index = 1; 
        break;
      case 98629247:
        if (type.equals("group"))
          index = 0; 
        break;
    } 
    // An unrecognised type such as "club" leaves index at -1 and returns early. type then keeps
    // the int default 0, which equals Type.GROUP.
    if (index != 0) {
      if (index != 1) {
        if (index != 2)
          return; 
        this.type = Type.EVENT;
        return;
      } 
      this.type = Type.PAGE;
      return;
    } 
    this.type = Type.GROUP;
  }
  
  @Override
  public String toString() {
    return this.name;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.id);
    parcel.writeString(this.name);
    parcel.writeString(this.screen_name);
    parcel.writeInt(this.is_closed);
    parcel.writeString(this.deactivated);
    parcel.writeByte((byte) (this.is_admin ? 1 : 0));
    parcel.writeInt(this.admin_level);
    parcel.writeInt(this.type);
    parcel.writeString(this.photo_50);
    parcel.writeString(this.photo_100);
    parcel.writeString(this.photo_200);
    parcel.writeInt(this.members_count);
  }
  
  public static class Status {
    public static final int CLOSED = 1;
    
    public static final int OPEN = 0;
    
    public static final int PRIVATE = 2;
    
    private Status() {}
  }
  
  /**
   * These values are what the JSON constructor stores in type and what writeToParcel sends as an
   * int.
   */
  public static class Type {
    public static final int EVENT = 2;
    
    public static final int GROUP = 0;
    
    public static final int PAGE = 1;
    
    private Type() {}
  }
  
  public static class AdminLevel {
    public static final int ADMIN = 3;
    
    public static final int EDITOR = 2;
    
    public static final int MODERATOR = 1;
    
    private AdminLevel() {}
  }
}

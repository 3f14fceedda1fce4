/*
 * Defines what every playable song exposes to the player and UI; sourceType() returns TYPE_LOCAL
 * or TYPE_NETWORK to tell device files from network tracks.
 */
package ru.torsalia.moozza.api.model;

public interface BaseSong {
  public static final int TYPE_LOCAL = 0;
  
  public static final int TYPE_NETWORK = 1;
  
  boolean availableCache();
  
  String cacheKey();
  
  String cover();
  
  String coverMedium();
  
  long createdDate();
  
  int duration();
  
  int id();
  
  boolean isHls();
  
  String owner();
  
  String source();
  
  int sourceType();
  
  String subtitle();
  
  String title();
}

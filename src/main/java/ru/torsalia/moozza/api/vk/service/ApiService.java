/*
 * Holds one Retrofit-made client for each remote API area, from audio and catalog to iTunes and
 * stories, in static fields shared by the whole process. create must run with a configured
 * Retrofit before anything calls a getter on INSTANCE, because each getter throws
 * UninitializedPropertyAccessException while its field is still null. The setters write the same
 * static fields and refuse null, so after create every getter returns the service it stored. A
 * later create replaces all eleven.
 */
package ru.torsalia.moozza.api.vk.service;

import itunes.ItunesService;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class ApiService {
  /**
   * These fields are static while the getters and setters are instance methods, so every access
   * through INSTANCE reads and writes one process-wide copy.
   */
  public static AudioService audios;
  public static CatalogService catalog;
  public static AuthService auth;
  public static UserService users;
  public static FriendsService friends;
  public static GroupsService groups;
  public static PodcastService podcasts;
  public static ItunesService itunes;
  public static ExecutesService executes;
  public static StatusService status;
  public static StoryService stories;
  /**
   * This is the only instance, since the constructor is private, and the static create method
   * works through it.
   */
  public static final ApiService INSTANCE = new ApiService();

  private ApiService() {}

  /**
   * Builds each interface proxy from the same Retrofit, so all of them share its base URL,
   * converters and client. The setters run in sequence, so if a create call throws partway,
   * earlier services are already replaced while later ones keep their old values.
   */
  public static void create(Retrofit retrofit) {
    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
    INSTANCE.setAudios(retrofit.create(AudioService.class));
    INSTANCE.setCatalog(retrofit.create(CatalogService.class));
    INSTANCE.setAuth(retrofit.create(AuthService.class));
    INSTANCE.setUsers(retrofit.create(UserService.class));
    INSTANCE.setFriends(retrofit.create(FriendsService.class));
    INSTANCE.setGroups(retrofit.create(GroupsService.class));
    INSTANCE.setPodcasts(retrofit.create(PodcastService.class));
    // The iTunes client comes from the same Retrofit as the others, so it uses that instance's
    // base URL for relative paths.
    INSTANCE.setItunes(retrofit.create(ItunesService.class));
    INSTANCE.setExecutes(retrofit.create(ExecutesService.class));
    INSTANCE.setStatus(retrofit.create(StatusService.class));
    INSTANCE.setStories(retrofit.create(StoryService.class));
  }

  public final AudioService getAudios() {
    // The field is read into a local once, so the null check and the return see the same value
    // even if another thread calls a setter in between.
    var service = audios;
    if (service == null) {
      // This call always throws; the throw null after it only ends the branch for Java's flow
      // analysis and never runs.
      Intrinsics.throwUninitializedPropertyAccessException("audios");
      throw null;
    }
    return service;
  }

  /**
   * Each remaining getter follows the same pattern: it returns the stored service or throws with
   * the missing field's name.
   */
  public final CatalogService getCatalog() {
    var service = catalog;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("catalog");
      throw null;
    }
    return service;
  }

  public final AuthService getAuth() {
    var service = auth;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("auth");
      throw null;
    }
    return service;
  }

  public final UserService getUsers() {
    var service = users;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("users");
      throw null;
    }
    return service;
  }

  public final FriendsService getFriends() {
    var service = friends;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("friends");
      throw null;
    }
    return service;
  }

  public final GroupsService getGroups() {
    var service = groups;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("groups");
      throw null;
    }
    return service;
  }

  public final PodcastService getPodcasts() {
    var service = podcasts;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("podcasts");
      throw null;
    }
    return service;
  }

  public final ItunesService getItunes() {
    var service = itunes;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("itunes");
      throw null;
    }
    return service;
  }

  public final ExecutesService getExecutes() {
    var service = executes;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("executes");
      throw null;
    }
    return service;
  }

  public final StatusService getStatus() {
    var service = status;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("status");
      throw null;
    }
    return service;
  }

  public final StoryService getStories() {
    var service = stories;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("stories");
      throw null;
    }
    return service;
  }

  public final void setAudios(AudioService audioService) {
    // Null is rejected, so through the setters a service can only be replaced, never cleared.
    Intrinsics.checkNotNullParameter(audioService, "<set-?>");
    audios = audioService;
  }

  public final void setAuth(AuthService authService) {
    Intrinsics.checkNotNullParameter(authService, "<set-?>");
    auth = authService;
  }

  public final void setCatalog(CatalogService catalogService) {
    Intrinsics.checkNotNullParameter(catalogService, "<set-?>");
    catalog = catalogService;
  }

  public final void setExecutes(ExecutesService executesService) {
    Intrinsics.checkNotNullParameter(executesService, "<set-?>");
    executes = executesService;
  }

  public final void setFriends(FriendsService friendsService) {
    Intrinsics.checkNotNullParameter(friendsService, "<set-?>");
    friends = friendsService;
  }

  public final void setGroups(GroupsService groupsService) {
    Intrinsics.checkNotNullParameter(groupsService, "<set-?>");
    groups = groupsService;
  }

  public final void setItunes(ItunesService itunesService) {
    Intrinsics.checkNotNullParameter(itunesService, "<set-?>");
    itunes = itunesService;
  }

  public final void setPodcasts(PodcastService podcastService) {
    Intrinsics.checkNotNullParameter(podcastService, "<set-?>");
    podcasts = podcastService;
  }

  public final void setStatus(StatusService statusService) {
    Intrinsics.checkNotNullParameter(statusService, "<set-?>");
    status = statusService;
  }

  public final void setStories(StoryService storyService) {
    Intrinsics.checkNotNullParameter(storyService, "<set-?>");
    stories = storyService;
  }

  public final void setUsers(UserService userService) {
    Intrinsics.checkNotNullParameter(userService, "<set-?>");
    users = userService;
  }
}

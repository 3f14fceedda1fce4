package ru.torsalia.moozza.api.vk.service;

import fc.n_2;

import ik.y0_2;

import itunes.ItunesService;

/**
 * The service fields are static. INSTANCE and any other reference therefore share one set, and
 * calling create again replaces all of them.
 */
public final class ApiService {
  public static final int $stable = 8;
  /**
   * These fields are public, so code can assign them directly without going through the setters.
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
  public static final ApiService INSTANCE = new ApiService();

  private ApiService() {}

  /**
   * Assigns all eleven services in a fixed order. If a call throws partway through, the fields
   * already set keep their new values and the rest keep their old ones.
   */
  public static void create(y0_2 retrofit) {
    n_2.n(retrofit, "retrofit");
    INSTANCE.setAudios(retrofit.a(AudioService.class));
    INSTANCE.setCatalog(retrofit.a(CatalogService.class));
    INSTANCE.setAuth(retrofit.a(AuthService.class));
    INSTANCE.setUsers(retrofit.a(UserService.class));
    INSTANCE.setFriends(retrofit.a(FriendsService.class));
    INSTANCE.setGroups(retrofit.a(GroupsService.class));
    INSTANCE.setPodcasts(retrofit.a(PodcastService.class));
    INSTANCE.setItunes(retrofit.a(ItunesService.class));
    INSTANCE.setExecutes(retrofit.a(ExecutesService.class));
    INSTANCE.setStatus(retrofit.a(StatusService.class));
    INSTANCE.setStories(retrofit.a(StoryService.class));
  }

  /**
   * Each getter copies the field into a local first, so the null check and the return see the same
   * value even if create runs on another thread.
   */
  public final AudioService getAudios() {
    var service = audios;
    if (service == null) {
      n_2.m0("audios");
      // throw null raises NullPointerException if the call above returns normally, so this getter
      // never returns null.
      throw null;
    }
    return service;
  }

  public final CatalogService getCatalog() {
    var service = catalog;
    if (service == null) {
      n_2.m0("catalog");
      throw null;
    }
    return service;
  }

  public final AuthService getAuth() {
    var service = auth;
    if (service == null) {
      n_2.m0("auth");
      throw null;
    }
    return service;
  }

  public final UserService getUsers() {
    var service = users;
    if (service == null) {
      n_2.m0("users");
      throw null;
    }
    return service;
  }

  public final FriendsService getFriends() {
    var service = friends;
    if (service == null) {
      n_2.m0("friends");
      throw null;
    }
    return service;
  }

  public final GroupsService getGroups() {
    var service = groups;
    if (service == null) {
      n_2.m0("groups");
      throw null;
    }
    return service;
  }

  public final PodcastService getPodcasts() {
    var service = podcasts;
    if (service == null) {
      n_2.m0("podcasts");
      throw null;
    }
    return service;
  }

  public final ItunesService getItunes() {
    var service = itunes;
    if (service == null) {
      n_2.m0("itunes");
      throw null;
    }
    return service;
  }

  public final ExecutesService getExecutes() {
    var service = executes;
    if (service == null) {
      n_2.m0("executes");
      throw null;
    }
    return service;
  }

  public final StatusService getStatus() {
    var service = status;
    if (service == null) {
      n_2.m0("status");
      throw null;
    }
    return service;
  }

  public final StoryService getStories() {
    var service = stories;
    if (service == null) {
      n_2.m0("stories");
      throw null;
    }
    return service;
  }

  /**
   * The setters are instance methods, but they write the static fields, so a change is seen by
   * every caller.
   */
  public final void setAudios(AudioService audioService) {
    n_2.n(audioService, "<set-?>");
    audios = audioService;
  }

  public final void setAuth(AuthService authService) {
    n_2.n(authService, "<set-?>");
    auth = authService;
  }

  public final void setCatalog(CatalogService catalogService) {
    n_2.n(catalogService, "<set-?>");
    catalog = catalogService;
  }

  public final void setExecutes(ExecutesService executesService) {
    n_2.n(executesService, "<set-?>");
    executes = executesService;
  }

  public final void setFriends(FriendsService friendsService) {
    n_2.n(friendsService, "<set-?>");
    friends = friendsService;
  }

  public final void setGroups(GroupsService groupsService) {
    n_2.n(groupsService, "<set-?>");
    groups = groupsService;
  }

  public final void setItunes(ItunesService itunesService) {
    n_2.n(itunesService, "<set-?>");
    itunes = itunesService;
  }

  public final void setPodcasts(PodcastService podcastService) {
    n_2.n(podcastService, "<set-?>");
    podcasts = podcastService;
  }

  public final void setStatus(StatusService statusService) {
    n_2.n(statusService, "<set-?>");
    status = statusService;
  }

  public final void setStories(StoryService storyService) {
    n_2.n(storyService, "<set-?>");
    stories = storyService;
  }

  public final void setUsers(UserService userService) {
    n_2.n(userService, "<set-?>");
    users = userService;
  }
}

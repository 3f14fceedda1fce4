#!/usr/bin/env python3
"""Local stand-in for the app's online services, which can't be reached from here.

The real VK-style audio API (and its sign-in), the radio-station directory and the iTunes
search are not available to this project, so this small server answers the same kinds of
requests from a JSON data file it loads (stubs/data.json by default). It does the work for
real: search filters the tracks, add/delete/restore change the in-memory state, playlists are
listed by owner, users and groups are looked up by id, and a token maps to a user.

    python3 stubs/server.py [--port N] [--data PATH] [--quiet]

Endpoints (all on 127.0.0.1 only):
    GET|POST /method/<name>                    VK-style API, {"response": ...} or {"error": ...}
    GET|HEAD /audio/<file>                     generated WAV tones, Range requests (206)
    GET|HEAD /img/<name>.png[?size=N]          solid-colour PNG (also /img/<name>/<W>x<H>....jpg)
    GET|POST /json/stations/bycountrycodeexact/<cc>   radio directory (radio-browser style)
    GET      /search?term=...&entity=song&limit=N      iTunes-style song search
    POST     /__reset                          reload the data file (test isolation)
    GET      /__state                          the whole in-memory state as JSON

Python 3 standard library only.
"""

import argparse
import array
import copy
import io
import json
import math
import os
import re
import struct
import sys
import threading
import time
import traceback
import wave
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlsplit

HOST = "127.0.0.1"
DEFAULT_PORT = 8765
BASE_URL = f"http://{HOST}:{DEFAULT_PORT}"  # replaced with the bound port at start

PHOTO_SIZES = (34, 68, 135, 270, 300, 600, 1200)


# ---------------------------------------------------------------------------------------------
# Generated media
# ---------------------------------------------------------------------------------------------

def make_wav(hz, seconds=2.0, rate=22050):
    """A sine tone as a 16-bit PCM mono WAV file, with short fades so it does not click."""
    n = int(rate * seconds)
    fade = max(1, int(rate * 0.02))
    samples = array.array("h")
    step = 2 * math.pi * hz / rate
    for i in range(n):
        env = min(1.0, i / fade, (n - 1 - i) / fade)
        samples.append(int(12000 * env * math.sin(step * i)))
    if sys.byteorder == "big":
        samples.byteswap()
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(samples.tobytes())
    return buf.getvalue()


def make_png(rgb, size):
    """A size x size PNG of one colour (8-bit RGB), built with zlib."""
    def chunk(kind, body):
        return (struct.pack(">I", len(body)) + kind + body
                + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF))
    row = b"\x00" + bytes(rgb) * size
    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size, 9))
            + chunk(b"IEND", b""))


def parse_colour(text):
    text = text.lstrip("#")
    return tuple(int(text[i:i + 2], 16) for i in (0, 2, 4))


def audio_url(name):
    return f"{BASE_URL}/audio/{quote(name)}"


def img_url(name, size=None):
    url = f"{BASE_URL}/img/{quote(name)}.png"
    return f"{url}?size={size}" if size else url


def photo_set(name, width=300, height=300):
    """The {width, height, photo_34..photo_1200} object VK uses for album and playlist covers."""
    out = {"width": width, "height": height}
    for s in PHOTO_SIZES:
        out[f"photo_{s}"] = img_url(name, s)
    return out


# ---------------------------------------------------------------------------------------------
# State
# ---------------------------------------------------------------------------------------------

class Store:
    """The data file's content, held in memory and changed by the API calls."""

    def __init__(self, path):
        self.path = path
        self.lock = threading.RLock()
        self.data = {}
        self.audio = {}
        self.images = {}
        self.load()

    def load(self):
        with open(self.path, encoding="utf-8") as f:
            data = json.load(f)
        for key, empty in (("users", []), ("groups", []), ("tokens", {}), ("qr_logins", {}),
                           ("tracks", []), ("deleted", []), ("playlists", []),
                           ("broadcasts", {}), ("radio", []), ("itunes", []),
                           ("audio_files", {}), ("images", {})):
            data.setdefault(key, empty)
        audio = {}
        for name, spec in data["audio_files"].items():
            if isinstance(spec, dict):
                audio[name] = make_wav(spec.get("hz", 440), spec.get("seconds", 2.0))
            else:
                audio[name] = make_wav(spec)
        with self.lock:
            self.data = data
            self.audio = audio
            self.images = {}

    def image(self, name, size):
        with self.lock:
            colour = self.data["images"].get(name)
            if colour is None:
                return None
            key = (name, size)
            if key not in self.images:
                self.images[key] = make_png(parse_colour(colour), size)
            return self.images[key]


STORE = None  # set in main()


# ---------------------------------------------------------------------------------------------
# VK-style API
# ---------------------------------------------------------------------------------------------

class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code = code
        self.msg = msg


def bad(name, why="is invalid"):
    return ApiError(100, f"One of the parameters specified was missing or invalid: {name} {why}")


REQUIRED = object()


class Ctx:
    """One call: its params, the token's user id and the data."""

    def __init__(self, params, uid, data):
        self.p = params
        self.uid = uid
        self.d = data

    def int(self, name, default=None):
        raw = self.p.get(name, "").strip()
        if raw == "":
            if default is REQUIRED:
                raise bad(name, "is undefined")
            return default
        try:
            return int(raw)
        except ValueError:
            raise bad(name, "not integer")

    def str(self, name, default=None):
        raw = self.p.get(name, "")
        if raw == "":
            if default is REQUIRED:
                raise bad(name, "is undefined")
            return default
        return raw

    def owner(self):
        """owner_id, defaulting to the current user."""
        return self.int("owner_id", self.uid)

    # --- lookups -------------------------------------------------------------------------

    def user(self, uid):
        return next((u for u in self.d["users"] if u["id"] == uid), None)

    def group(self, gid):
        return next((g for g in self.d["groups"] if g["id"] == gid), None)

    def owner_exists(self, owner_id):
        if owner_id > 0:
            return self.user(owner_id) is not None
        if owner_id < 0:
            return self.group(-owner_id) is not None
        return False

    def can_manage(self, owner_id):
        """The current user owns it, or is an admin of the owning group."""
        if owner_id == self.uid:
            return True
        if owner_id < 0:
            g = self.group(-owner_id)
            return g is not None and self.uid in g.get("admins", [])
        return False

    def track_index(self, owner_id, audio_id):
        for i, t in enumerate(self.d["tracks"]):
            if t["owner_id"] == owner_id and t["id"] == audio_id:
                return i
        return None

    def track(self, owner_id, audio_id):
        i = self.track_index(owner_id, audio_id)
        return None if i is None else self.d["tracks"][i]

    def playlist(self, owner_id, playlist_id):
        return next((p for p in self.d["playlists"]
                     if p["owner_id"] == owner_id and p["id"] == playlist_id), None)

    def playlist_tracks(self, p, depth=0):
        """Live tracks of a playlist; a followed copy without its own list uses the original's."""
        refs = p.get("audios")
        if refs is None:
            o = p.get("original")
            src = self.playlist(o["owner_id"], o["playlist_id"]) if o else None
            return self.playlist_tracks(src, depth + 1) if src and depth < 3 else []
        out = []
        for ref in refs:
            owner_id, audio_id = parse_ref(ref)
            t = self.track(owner_id, audio_id)
            if t is not None:
                out.append(t)
        return out

    def next_id(self, kind, existing):
        """A new id, never one used before (the last one handed out is kept in the state)."""
        key = f"last_{kind}_id"
        new = max(max(existing, default=0), self.d.get(key, 0)) + 1
        self.d[key] = new
        return new

    def next_audio_id(self):
        return self.next_id("audio", [t["id"] for t in self.d["tracks"]]
                            + [x["audio"]["id"] for x in self.d["deleted"]])

    def next_playlist_id(self):
        return self.next_id("playlist", [p["id"] for p in self.d["playlists"]])

    def catalog(self):
        """What search and recommendations draw from: live tracks that are not users' copies,
        one per artist+title."""
        seen, out = set(), []
        for t in self.d["tracks"]:
            if t.get("copy_of"):
                continue
            k = song_key(t)
            if k not in seen:
                seen.add(k)
                out.append(t)
        return out

    def page(self, items, default_count):
        count = max(0, self.int("count", default_count))
        offset = max(0, self.int("offset", 0))
        return {"count": len(items), "items": items[offset:offset + count]}

    # --- rendering -----------------------------------------------------------------------

    def render_audio(self, t):
        out = {k: t[k] for k in AUDIO_FIELDS if k in t}
        out["url"] = audio_url(t["file"]) if t.get("file") else ""
        if "album" in t:
            a = t["album"]
            album = {k: a[k] for k in ("id", "owner_id", "title", "access_key") if k in a}
            if a.get("cover"):
                album["thumb"] = photo_set(a["cover"])
            out["album"] = album
        return out

    def render_playlist(self, p):
        out = {k: p[k] for k in PLAYLIST_FIELDS if k in p}
        out["count"] = len(self.playlist_tracks(p))
        if p.get("cover"):
            out["photo"] = photo_set(p["cover"])
        own = self.can_manage(p["owner_id"])
        followed = bool(p.get("original"))
        out["is_following"] = followed
        out["permissions"] = {"play": True, "share": True, "edit": own and not followed,
                              "follow": not own, "delete": own, "boom_download": True,
                              "save_as_copy": True}
        return out


AUDIO_FIELDS = ("id", "owner_id", "artist", "title", "subtitle", "duration", "lyrics_id",
                "genre_id", "date", "access_key", "track_code", "is_explicit", "is_licensed",
                "album_part_number", "main_artists")
PLAYLIST_FIELDS = ("id", "owner_id", "type", "title", "description", "followers", "plays",
                   "create_time", "update_time", "year", "genres", "original", "main_artists",
                   "access_key")


def parse_ref(ref):
    """'owner_id_id' or 'owner_id_id_accesskey' -> (owner_id, id)."""
    parts = ref.strip().split("_")
    try:
        return int(parts[0]), int(parts[1])
    except (ValueError, IndexError):
        raise bad("audio", f"'{ref}' is not owner_id_id")


def parse_refs(text):
    return [parse_ref(r) for r in text.split(",") if r.strip()]


def song_key(t):
    return (t.get("artist", "").casefold(), t.get("title", "").casefold())


def artist_names(t):
    names = {t.get("artist", "").casefold()}
    names.update(a.get("name", "").casefold() for a in t.get("main_artists", []))
    names.discard("")
    return names


def now():
    return int(time.time())


# --- audio.* --------------------------------------------------------------------------------

def audio_get(c):
    owner_id = c.owner()
    playlist_id = c.int("playlist_id", c.int("album_id"))
    if playlist_id is not None:
        p = c.playlist(owner_id, playlist_id)
        if p is None:
            raise bad("playlist_id", "not found")
        tracks = c.playlist_tracks(p)
    else:
        if not c.owner_exists(owner_id):
            raise bad("owner_id", "not found")
        tracks = [t for t in c.d["tracks"] if t["owner_id"] == owner_id]
    return c.page([c.render_audio(t) for t in tracks], 100)


def audio_get_by_id(c):
    out = []
    for owner_id, audio_id in parse_refs(c.str("audios", REQUIRED)):
        t = c.track(owner_id, audio_id)
        if t is not None:
            out.append(c.render_audio(t))
    return out


def audio_search(c):
    q = c.str("q", "").strip().casefold()
    performer_only = c.int("performer_only", 0) == 1
    found = []
    if q:
        for t in c.catalog():
            if performer_only:
                hit = any(q in n for n in artist_names(t))
            else:
                artist, title = song_key(t)
                hit = q in title or q in artist or q in f"{artist} {title}" \
                    or q in f"{artist} - {title}"
            if hit:
                found.append(c.render_audio(t))
    return c.page(found, 30)


def audio_get_recommendations(c):
    target = c.str("target_audio")
    catalog = c.catalog()
    if target:
        owner_id, audio_id = parse_ref(target)
        t = c.track(owner_id, audio_id)
        if t is None:
            raise bad("target_audio", "not found")
        names, genre, key = artist_names(t), t.get("genre_id"), song_key(t)
        same_artist = [x for x in catalog if song_key(x) != key and artist_names(x) & names]
        same_genre = [x for x in catalog if song_key(x) != key and x not in same_artist
                      and genre and x.get("genre_id") == genre]
        picked = same_artist + same_genre
    else:
        user_id = c.int("user_id", c.uid)
        have = {song_key(t) for t in c.d["tracks"] if t["owner_id"] == user_id}
        picked = [x for x in catalog if song_key(x) not in have]
    return c.page([c.render_audio(t) for t in picked], 30)


def audio_add(c):
    src_owner, src_id = c.int("owner_id", REQUIRED), c.int("audio_id", REQUIRED)
    src = c.track(src_owner, src_id)
    if src is None:
        raise bad("audio_id", "not found")
    group_id = c.int("group_id")
    target = -group_id if group_id else c.uid
    if not c.can_manage(target):
        raise ApiError(15, "Access denied: you can't add to this list")
    new = copy.deepcopy(src)
    new_id = c.next_audio_id()
    new.update(id=new_id, owner_id=target, date=now(), access_key=f"k{new_id}",
               copy_of=src.get("copy_of") or f"{src_owner}_{src_id}")
    c.d["tracks"].insert(0, new)  # newest first, as the owner's list shows it
    return new_id


def audio_delete(c):
    owner_id, audio_id = c.owner(), c.int("audio_id", REQUIRED)
    if not c.can_manage(owner_id):
        raise ApiError(15, "Access denied")
    i = c.track_index(owner_id, audio_id)
    if i is None:
        raise bad("audio_id", "not found")
    c.d["deleted"].append({"position": i, "audio": c.d["tracks"].pop(i)})
    return 1


def audio_restore(c):
    owner_id, audio_id = c.owner(), c.int("audio_id", REQUIRED)
    if not c.can_manage(owner_id):
        raise ApiError(15, "Access denied")
    deleted = c.d["deleted"]
    for j in range(len(deleted) - 1, -1, -1):
        a = deleted[j]["audio"]
        if a["owner_id"] == owner_id and a["id"] == audio_id:
            entry = deleted.pop(j)
            c.d["tracks"].insert(min(entry["position"], len(c.d["tracks"])), entry["audio"])
            return c.render_audio(entry["audio"])
    raise ApiError(15, "Access denied: audio was not deleted")


def audio_set_broadcast(c):
    audio = c.str("audio", "").strip()
    if audio:
        owner_id, audio_id = parse_ref(audio)
        if c.track(owner_id, audio_id) is None:
            raise bad("audio", "not found")
    targets_raw = c.str("target_ids", "")
    try:
        targets = [int(x) for x in targets_raw.split(",") if x.strip()] or [c.uid]
    except ValueError:
        raise bad("target_ids", "not integer")
    for t in targets:
        if not c.can_manage(t):
            raise ApiError(15, "Access denied")
    for t in targets:
        if audio:
            c.d["broadcasts"][str(t)] = audio
        else:
            c.d["broadcasts"].pop(str(t), None)
    return targets


def audio_get_playlists(c):
    owner_id = c.owner()
    if not c.owner_exists(owner_id):
        raise bad("owner_id", "not found")
    items = [c.render_playlist(p) for p in c.d["playlists"] if p["owner_id"] == owner_id]
    return c.page(items, 50)


def audio_get_playlist_by_id(c):
    p = c.playlist(c.owner(), c.int("playlist_id", REQUIRED))
    if p is None:
        raise bad("playlist_id", "not found")
    return c.render_playlist(p)


def checked_refs(c, text):
    refs = parse_refs(text)
    for owner_id, audio_id in refs:
        if c.track(owner_id, audio_id) is None:
            raise bad("audio_ids", f"{owner_id}_{audio_id} not found")
    return [f"{o}_{i}" for o, i in refs]


def managed_playlist(c, allow_followed=False):
    owner_id = c.owner()
    p = c.playlist(owner_id, c.int("playlist_id", REQUIRED))
    if p is None:
        raise bad("playlist_id", "not found")
    if not c.can_manage(owner_id) or (p.get("original") and not allow_followed):
        raise ApiError(15, "Access denied")
    return p


def audio_create_playlist(c):
    owner_id = c.owner()
    if not c.can_manage(owner_id):
        raise ApiError(15, "Access denied")
    new_id = c.next_playlist_id()
    p = {"id": new_id, "owner_id": owner_id, "type": 0, "title": c.str("title", REQUIRED),
         "description": c.str("description", ""), "followers": 0, "plays": 0,
         "create_time": now(), "update_time": now(), "year": 0, "genres": [],
         "main_artists": [], "access_key": f"pk{new_id}",
         "audios": checked_refs(c, c.str("audio_ids", ""))}
    c.d["playlists"].insert(0, p)
    return c.render_playlist(p)


def audio_edit_playlist(c):
    p = managed_playlist(c)
    if "title" in c.p:
        p["title"] = c.str("title", REQUIRED)
    if "description" in c.p:
        p["description"] = c.p["description"]
    if "audio_ids" in c.p:
        p["audios"] = checked_refs(c, c.p["audio_ids"])
    p["update_time"] = now()
    return 1


def audio_delete_playlist(c):
    p = managed_playlist(c, allow_followed=True)
    o = p.get("original")
    src = c.playlist(o["owner_id"], o["playlist_id"]) if o else None
    if src is not None and src.get("followers", 0) > 0:
        src["followers"] -= 1
    c.d["playlists"].remove(p)
    return 1


def audio_add_to_playlist(c):
    p = managed_playlist(c)
    added = []
    for ref in checked_refs(c, c.str("audio_ids", REQUIRED)):
        if ref not in p["audios"]:
            p["audios"].append(ref)
        owner_id, audio_id = parse_ref(ref)
        added.append({"owner_id": owner_id, "audio_id": audio_id, "playlist_id": p["id"]})
    p["update_time"] = now()
    return added


def audio_remove_from_playlist(c):
    p = managed_playlist(c)
    drop = set(checked_refs(c, c.str("audio_ids", REQUIRED)))
    p["audios"] = [r for r in p["audios"] if r not in drop]
    p["update_time"] = now()
    return 1


def audio_follow_playlist(c):
    owner_id, playlist_id = c.int("owner_id", REQUIRED), c.int("playlist_id", REQUIRED)
    src = c.playlist(owner_id, playlist_id)
    if src is None:
        raise bad("playlist_id", "not found")
    if owner_id == c.uid:
        raise ApiError(15, "Access denied: can't follow your own playlist")
    for p in c.d["playlists"]:
        o = p.get("original")
        if p["owner_id"] == c.uid and o and (o["owner_id"], o["playlist_id"]) == (owner_id,
                                                                                  playlist_id):
            return {"owner_id": c.uid, "playlist_id": p["id"]}
    new_id = c.next_playlist_id()
    p = {k: copy.deepcopy(src[k]) for k in ("type", "title", "description", "year", "genres",
                                            "main_artists", "cover", "plays") if k in src}
    p.update(id=new_id, owner_id=c.uid, followers=0, create_time=now(), update_time=now(),
             access_key=f"pk{new_id}",
             original={"owner_id": owner_id, "playlist_id": playlist_id,
                       "access_key": src.get("access_key", "")})
    src["followers"] = src.get("followers", 0) + 1
    c.d["playlists"].insert(0, p)
    return {"owner_id": c.uid, "playlist_id": new_id}


# --- users / groups -------------------------------------------------------------------------

def field_list(text):
    """Requested fields in their order, without blanks, spaces or repeats."""
    return list(dict.fromkeys(f.strip() for f in (text or "").split(",") if f.strip()))


def users_get(c):
    ids = [x.strip() for x in c.str("user_ids", "").split(",") if x.strip()]
    fields = field_list(c.str("fields", ""))
    wanted = []
    for x in ids or [str(c.uid)]:
        if x.lstrip("-").isdigit():
            u = c.user(int(x))
        else:
            u = next((u for u in c.d["users"] if u.get("screen_name") == x), None)
        if u is not None:
            wanted.append(u)
    if ids and not wanted:
        raise ApiError(113, "Invalid user id")
    out = []
    for u in wanted:
        r = {"id": u["id"], "first_name": u.get("first_name", ""),
             "last_name": u.get("last_name", ""), "can_access_closed": True, "is_closed": False}
        if u.get("deactivated"):
            r["deactivated"] = u["deactivated"]
        for f in fields:
            if f in ("photo_50", "photo_100", "photo_200", "photo_max"):
                if u.get("photo"):
                    r[f] = img_url(u["photo"], 200 if f == "photo_max" else int(f[6:]))
            elif f in ("screen_name", "domain"):
                r[f] = u.get("screen_name") or f"id{u['id']}"
            elif f == "counters":
                counters = {"friends": 0, "followers": 0}
                counters.update(u.get("counters", {}))
                counters["audios"] = sum(1 for t in c.d["tracks"] if t["owner_id"] == u["id"])
                counters["audio_playlists"] = sum(1 for p in c.d["playlists"]
                                                  if p["owner_id"] == u["id"])
                r["counters"] = counters
            elif f == "status":
                r["status"] = u.get("status", "")
                b = c.d["broadcasts"].get(str(u["id"]))
                t = c.track(*parse_ref(b)) if b else None
                if t is not None:
                    r["status_audio"] = c.render_audio(t)
            elif f in u and f not in ("photo", "id"):
                r[f] = u[f]
        out.append(r)
    return out


def groups_get_by_id(c):
    raw = c.str("group_ids", "") or c.str("group_id", "")
    ids = [x.strip().lstrip("-") for x in raw.split(",") if x.strip()]
    if not ids:
        raise bad("group_ids", "is undefined")
    fields = field_list(c.str("fields", ""))
    out = []
    for x in ids:
        if x.isdigit():
            g = c.group(int(x))
        else:
            g = next((g for g in c.d["groups"] if g.get("screen_name") == x), None)
        if g is None:
            continue
        admin = c.uid in g.get("admins", [])
        r = {"id": g["id"], "name": g.get("name", ""), "screen_name": g.get("screen_name", ""),
             "is_closed": g.get("is_closed", 0), "type": g.get("type", "group"),
             "is_admin": 1 if admin else 0, "is_member": 1 if c.uid in g.get("members", []) else 0,
             "members_count": g.get("members_count", 0)}
        if admin:
            r["admin_level"] = 3
        if g.get("deactivated"):
            r["deactivated"] = g["deactivated"]
        if g.get("photo"):
            for s in (50, 100, 200):
                r[f"photo_{s}"] = img_url(g["photo"], s)
        for f in fields:
            if f in g and f not in r and f not in ("photo", "admins", "members"):
                r[f] = g[f]
        out.append(r)
    if not out:
        raise bad("group_ids", "not found")
    return out


# --- sign-in --------------------------------------------------------------------------------

def auth_validate_token(c):
    """Checks `token` if given (a client that always sends its saved access_token can still
    check a typed one), else access_token."""
    uid = c.d["tokens"].get(c.str("token") or c.p.get("access_token", ""))
    if uid is None:
        raise ApiError(5, "User authorization failed: invalid access_token")
    u = c.user(uid) or {}
    return {"user_id": uid, "first_name": u.get("first_name", ""),
            "last_name": u.get("last_name", "")}


def auth_check_qr_login(c):
    raw = c.str("qr_hash", REQUIRED).strip()
    # Accept the bare hash or the whole scanned URL (its last path segment or a query value).
    parts = urlsplit(raw)
    candidates = [raw, parts.path.rstrip("/").rsplit("/", 1)[-1]]
    candidates += [v for _, v in parse_qsl(parts.query)]
    for h in candidates:
        uid = c.d["qr_logins"].get(h)
        if uid is not None:
            token = next((t for t, u in c.d["tokens"].items() if u == uid), None)
            if token is not None:
                return {"access_token": token, "user_id": uid}
    raise bad("qr_hash", "is unknown or expired")


METHODS = {
    "audio.get": audio_get,
    "audio.getById": audio_get_by_id,
    "audio.search": audio_search,
    "audio.getRecommendations": audio_get_recommendations,
    "audio.add": audio_add,
    "audio.delete": audio_delete,
    "audio.restore": audio_restore,
    "audio.setBroadcast": audio_set_broadcast,
    "audio.getPlaylists": audio_get_playlists,
    "audio.getPlaylistById": audio_get_playlist_by_id,
    "audio.createPlaylist": audio_create_playlist,
    "audio.editPlaylist": audio_edit_playlist,
    "audio.deletePlaylist": audio_delete_playlist,
    "audio.addToPlaylist": audio_add_to_playlist,
    "audio.removeFromPlaylist": audio_remove_from_playlist,
    "audio.followPlaylist": audio_follow_playlist,
    "users.get": users_get,
    "groups.getById": groups_get_by_id,
    "auth.validateToken": auth_validate_token,
    "auth.checkQrLogin": auth_check_qr_login,
}
NO_TOKEN = {"auth.checkQrLogin", "auth.validateToken"}  # called before sign-in


def call_method(name, params):
    def error(code, msg):
        shown = [{"key": "method", "value": name}, {"key": "oauth", "value": "1"}]
        shown += [{"key": k, "value": v} for k, v in params.items() if k != "access_token"]
        return {"error": {"error_code": code, "error_msg": msg, "request_params": shown}}

    fn = METHODS.get(name)
    if fn is None:
        return error(3, "Unknown method passed")
    if not params.get("v"):
        return error(8, "Invalid request: v is required")
    with STORE.lock:
        uid = STORE.data["tokens"].get(params.get("access_token", ""))
        if uid is None and name not in NO_TOKEN:
            return error(5, "User authorization failed: invalid access_token")
        try:
            return {"response": fn(Ctx(params, uid, STORE.data))}
        except ApiError as e:
            return error(e.code, e.msg)
        except Exception as e:  # a bug here should not look like a network failure
            traceback.print_exc()
            return error(10, f"Internal server error: {e}")


# ---------------------------------------------------------------------------------------------
# Radio directory and iTunes search
# ---------------------------------------------------------------------------------------------

def radio_by_country(cc, params):
    with STORE.lock:
        stations = [s for s in STORE.data["radio"]
                    if s.get("countrycode", "").casefold() == cc.casefold()]
        out = []
        for s in stations:
            r = {k: v for k, v in s.items() if k not in ("file", "icon")}
            url = audio_url(s["file"]) if s.get("file") else ""
            r["url"] = url
            r["url_resolved"] = url
            r["favicon"] = img_url(s["icon"], 64) if s.get("icon") else ""
            r["hls"] = 1 if s.get("hls") else 0
            out.append(r)
    offset = int(params.get("offset") or 0)
    limit = int(params.get("limit") or 100000)
    return out[offset:offset + limit]


def itunes_search(params):
    words = re.findall(r"\w+", params.get("term", "").casefold())
    entity = params.get("entity", "song")
    limit = max(0, min(int(params.get("limit") or 50), 200))
    results = []
    if words and entity in ("song", "musicTrack", ""):
        with STORE.lock:
            for i, e in enumerate(STORE.data["itunes"]):
                hay = f"{e.get('artistName', '')} {e.get('trackName', '')}".casefold()
                if all(w in hay for w in words):
                    r = {"wrapperType": "track", "kind": "song", "trackId": i + 1}
                    r.update({k: v for k, v in e.items() if k != "cover"})
                    if e.get("cover"):
                        for s in (30, 60, 100):
                            r[f"artworkUrl{s}"] = (f"{BASE_URL}/img/{quote(e['cover'])}/"
                                                   f"{s}x{s}bb.jpg")
                    results.append(r)
    results = results[:limit]
    return {"resultCount": len(results), "results": results}


# ---------------------------------------------------------------------------------------------
# HTTP
# ---------------------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "LocalStub/1.0"
    quiet = False

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def do_HEAD(self):
        self.route()

    def log_message(self, fmt, *args):
        if not self.quiet:
            super().log_message(fmt, *args)

    # --- replies -------------------------------------------------------------------------

    def send(self, status, body, ctype, headers=()):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, obj, status=200):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send(status, body, "application/json; charset=utf-8")

    def send_text(self, status, text):
        self.send(status, text.encode("utf-8"), "text/plain; charset=utf-8")

    # --- routing -------------------------------------------------------------------------

    def read_form(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length > 0 else b""
        ctype = self.headers.get("Content-Type", "")
        if body and ctype.startswith("application/x-www-form-urlencoded"):
            return dict(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
        return {}

    def route(self):
        parts = urlsplit(self.path)
        path = parts.path
        params = dict(parse_qsl(parts.query, keep_blank_values=True))
        params.update(self.read_form())
        verb = self.command
        try:
            if path.startswith("/method/"):
                if verb not in ("GET", "POST"):
                    return self.send_text(405, "method not allowed")
                return self.send_json(call_method(path[len("/method/"):], params))
            if path.startswith("/audio/") and verb in ("GET", "HEAD"):
                return self.serve_audio(unquote(path[len("/audio/"):]))
            if path.startswith("/img/") and verb in ("GET", "HEAD"):
                return self.serve_image(unquote(path[len("/img/"):]), params)
            prefix = "/json/stations/bycountrycodeexact/"
            if path.startswith(prefix):
                return self.send_json(radio_by_country(unquote(path[len(prefix):]), params))
            if path == "/search" and verb in ("GET", "HEAD"):
                return self.send_json(itunes_search(params))
            if path == "/__reset" and verb == "POST":
                STORE.load()
                return self.send_json({"ok": True})
            if path == "/__state" and verb in ("GET", "HEAD"):
                with STORE.lock:
                    return self.send_json(STORE.data)
            return self.send_json({"error": "not found", "path": path}, 404)
        except ValueError as e:
            return self.send_json({"error": f"bad request: {e}"}, 400)
        except Exception as e:
            traceback.print_exc()
            return self.send_json({"error": f"internal error: {e}"}, 500)

    def serve_audio(self, name):
        with STORE.lock:
            data = STORE.audio.get(name)
        if data is None:
            return self.send_text(403, "forbidden: no such audio file")
        size = len(data)
        rng = self.headers.get("Range")
        base = [("Accept-Ranges", "bytes")]
        if not rng:
            return self.send(200, data, "audio/wav", base)
        m = re.fullmatch(r"\s*bytes=(\d*)-(\d*)\s*", rng)
        start = end = None
        if m and (m.group(1) or m.group(2)):
            if m.group(1):
                start = int(m.group(1))
                end = int(m.group(2)) if m.group(2) else size - 1
            else:
                start = max(0, size - int(m.group(2)))
                end = size - 1
            end = min(end, size - 1)
        if start is None or start >= size or start > end:
            return self.send(416, b"", "audio/wav", base + [("Content-Range", f"bytes */{size}")])
        return self.send(206, data[start:end + 1], "audio/wav",
                         base + [("Content-Range", f"bytes {start}-{end}/{size}")])

    def serve_image(self, rest, params):
        # /img/<name>.png[?size=N]  or  /img/<name>/<W>x<H>anything.jpg (iTunes-style artwork)
        size = 64
        if "/" in rest:
            name, seg = rest.split("/", 1)
            m = re.match(r"(\d+)", seg)
            if m:
                size = int(m.group(1))
        else:
            name = rest[:-4] if rest.endswith(".png") else rest
            if params.get("size", "").isdigit():
                size = int(params["size"])
        png = STORE.image(name, max(1, min(size, 1200)))
        if png is None:
            return self.send_text(404, "no such image")
        return self.send(200, png, "image/png", [("Cache-Control", "max-age=3600")])


def main():
    global STORE, BASE_URL
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Local stand-in server (127.0.0.1 only).")
    ap.add_argument("--port", type=int, default=DEFAULT_PORT, help="0 picks a free port")
    ap.add_argument("--data", default=os.path.join(here, "data.json"))
    ap.add_argument("--quiet", action="store_true", help="do not log each request")
    args = ap.parse_args()

    STORE = Store(args.data)
    Handler.quiet = args.quiet
    try:
        server = ThreadingHTTPServer((HOST, args.port), Handler)
    except OSError as e:
        print(f"stub server: cannot listen on {HOST}:{args.port}: {e}", file=sys.stderr)
        sys.exit(1)
    server.daemon_threads = True
    port = server.server_address[1]
    BASE_URL = f"http://{HOST}:{port}"
    print(f"stub server ready on {HOST}:{port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()

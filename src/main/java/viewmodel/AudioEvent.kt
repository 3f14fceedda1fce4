package viewmodel

/** An event about a track: it was removed, or its bitrate is known. */
abstract class AudioEvent

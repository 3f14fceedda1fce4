/*
 * Pairs a bitrate string with its AudioEntity as an AudioEvent subtype.
 */
package viewmodel

import ru.torsalia.moozza.data.db.entity.AudioEntity

data class Bitrate(val bitrate: String, val audio: AudioEntity) : AudioEvent()

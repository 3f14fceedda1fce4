/*
 * Wraps one AudioEntity as an AudioEvent subtype with data-class value equality.
 */
package viewmodel

import ru.torsalia.moozza.data.db.entity.AudioEntity

data class AudioRemoved(val audio: AudioEntity) : AudioEvent()

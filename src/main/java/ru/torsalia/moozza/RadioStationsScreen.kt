/*
 * Shows a country's radio stations from the view model's three flows: stations, loading and
 * failed. On each recomposition one status line is chosen by priority (loading, then failure, then
 * an empty list) and shown instead of the list. Only the failure line is tappable, and a tap calls
 * load again. Otherwise a lazy column shows one row per station, and a tap on a row passes the
 * station and the current context to the view model's play.
 */
package ru.torsalia.moozza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import viewmodel.RadioStationsViewModel

/**
 * A country's radio stations: name, tags and bitrate; a tap plays the station. While the list
 * loads, or when it could not be loaded or is empty, a line says so.
 */
@Composable
fun RadioStationsScreen(viewModel: RadioStationsViewModel) {
    val context = LocalContext.current
    val stations by viewModel.stations.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val failed by viewModel.failed.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        // Loading wins over failed, and failed wins over empty, so a retry shows the loading text
        // even if failed is still set. 0 means no message, because 0 is never a valid resource id.
        val message = when {
            loading -> R.string.radio_loading
            failed -> R.string.radio_error
            stations.isEmpty() -> R.string.radio_empty
            else -> 0
        }
        if (message != 0) {
            Text(
                stringResource(message),
                Modifier.padding(16.dp).clickable(enabled = failed) { viewModel.load() },
            )
            // Returning from the Surface lambda skips the list, so the status line and the list
            // never show together.
            return@Surface
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Keying rows by station id ties each row's state to its station when the list
            // changes. LazyColumn throws if two stations share an id.
            items(stations, key = { it.id }) { station ->
                Column(Modifier.fillMaxWidth().clickable { viewModel.play(context, station) }.padding(16.dp, 10.dp)) {
                    Text(station.name, style = MaterialTheme.typography.titleMedium)
                    Text(
                        stringResource(R.string.radio_station_info, station.tags, station.bitrate),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/*
 * Builds one lazy column from two state flows of the fragment's view models, communities and
 * countries, and navigates through the fragment's NavController on a tap. The communities section
 * and its header appear only when that list is not empty. The radio header always shows, even with
 * no countries.
 */
package ru.torsalia.moozza

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

/**
 * The pages tab: the community pages the user's music comes from, then the radio by country. A
 * community opens its page, a country its radio stations.
 */
@Composable
fun PagesContent(fragment: PagesFragment) {
    val communities by fragment.pagesViewModel.communities.collectAsState()
    val countries by fragment.countriesViewModel.countries.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize()) {
            if (communities.isNotEmpty()) {
                item { PagesHeader(R.string.pages_communities) }
                // The "c" prefix keeps community keys apart from the country codes used as keys
                // below, since both sections share one column where every key must be unique.
                items(communities, key = { "c" + it.id }) { community ->
                    Text(
                        community.name,
                        Modifier.fillMaxWidth().clickable {
                            fragment.findNavController().navigate(
                                R.id.groupPageFragment,
                                bundleOf("title" to community.name, "owner_id" to -community.id),
                            )
                        }.padding(16.dp, 12.dp),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
            item { PagesHeader(R.string.pages_radio) }
            items(countries, key = { it.code }) { country ->
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // The country's code goes to the stations list under "country".
                        fragment.findNavController().navigate(R.id.radioStationsFragment, bundleOf("country" to country.code))
                    }.padding(16.dp, 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The flag is drawn at 24 by 16 dp with no content description, and the
                    // country's name follows it.
                    Image(painterResource(country.iconResId), null, Modifier.size(24.dp, 16.dp))
                    Text(stringResource(country.titleResId), Modifier.padding(start = 16.dp), style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

@Composable
private fun PagesHeader(title: Int) {
    // The header has more space above than below, which ties it to the rows it heads.
    Text(stringResource(title), Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp), style = MaterialTheme.typography.titleMedium)
}

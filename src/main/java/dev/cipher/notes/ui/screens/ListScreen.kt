/*
 * Shows the notes list. A bottom bar switches between notes and checklists, a search field
 * filters, and the floating button creates a new item. Everything shown comes from
 * NoteListViewModel's uiState, where the screen reads showChecklists, searchQuery and notes. Every
 * user action goes back to the view model, and a tap on a note goes up through onNoteClick so that
 * MainActivity can navigate.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Checklist
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.cipher.notes.R
import dev.cipher.notes.data.Note

/**
 * This order is the order of the bottom bar. Each item's isChecklist is both the value it sends to
 * showChecklists and what decides whether it is selected.
 */
private val navigationItems = listOf(
    NavigationItemData("Notes", Icons.Rounded.Description, isChecklist = false),
    NavigationItemData("Checklists", Icons.Rounded.Checklist, isChecklist = true),
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListScreen(
    onNoteClick: (Note) -> Unit,
    onSettingsClick: () -> Unit,
    vm: NoteListViewModel = hiltViewModel(),
) {
    val state = vm.uiState.collectAsState()
    // One flag drives the selected tab, the floating button's description and the kind of item
    // that createNote is asked for.
    val checklists = state.value.showChecklists
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
                actions = { SettingsActionContent(onSettingsClick) },
            )
        },
        bottomBar = {
            NavigationBar {
                // Exactly one item is selected. For example, when showChecklists is true, only
                // Checklists has isChecklist equal to checklists.
                navigationItems.forEach { item ->
                    val selected = item.isChecklist == checklists
                    // The colour fades between primary and onSurfaceVariant when the selection
                    // changes. It is passed on as State so the label reads each animated value.
                    val contentColor = animateColorAsState(
                        if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                        label = "navigationLabel",
                    )
                    // With alwaysShowLabel false and the label wrapped in AnimatedVisibility, only
                    // the selected tab shows its label, and the label animates in and out on a
                    // switch.
                    NavigationBarItem(
                        selected = selected,
                        onClick = { vm.showChecklists(item.isChecklist) },
                        icon = { Icon(item.icon, contentDescription = item.label) },
                        label = { AnimatedVisibility(selected) { NavigationLabelContent(item, contentColor) } },
                        alwaysShowLabel = false,
                    )
                }
            }
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { vm.createNote(checklists, onNoteClick) }) {
                // The description follows the tab for screen readers. The click passes the current
                // tab and the navigation callback to createNote.
                Icon(Icons.Rounded.Add, contentDescription = if (checklists) "New checklist" else "New note")
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The field shows searchQuery from the state, so typed text appears only after the
            // view model has taken it through SetSearchQueryReference.
            OutlinedTextField(
                value = state.value.searchQuery,
                onValueChange = SetSearchQueryReference(vm),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text(stringResource(R.string.search_hint)) },
                leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(28.dp),
            )
            // The list is used exactly as the view model exposes it; this screen does no filtering
            // or sorting of its own.
            val notes = state.value.notes
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows are keyed by note id. The id is the table's primary key and therefore
                // unique, and keying lets rows keep their state when the list reorders or is
                // filtered.
                items(
                    count = notes.size,
                    key = ItemKeyLambda({ (it as Note).id }, notes),
                    contentType = ItemContentTypeLambda(NullContentType, notes),
                ) { index -> NoteListItemContent(notes, index, onNoteClick, vm, state) }
            }
        }
    }
}

/*
 * Shows a shelf's sensors as a board of draggable columns, lets the technician rearrange them and
 * add or delete columns, and sends the arrangement to SensorPositionViewModel for saving. View
 * states from the view model show loading and rebuild the board from a map of column index to
 * sensors. One-off actions show error dialogs with retry and leave the screen after a save. The
 * board itself is the working copy: getCurrentPositions reads it back for saving, for save retries
 * and for zoom changes, and showUISensors rebuilds it from such a map. A zoom level sets column
 * width and whether headers and titles appear, and every rebuild reads it.
 */
package com.zalrero.technician_app.ui.sensorsPosition

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.util.Pair
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.databinding.FragmentSensorPositionBinding
import com.zalrero.technician_app.databinding.SensorColumnHeaderBinding
import com.zalrero.technician_app.model.ui.UISensorInfo
import com.zalrero.technician_app.model.ui.displayString
import com.zalrero.technician_app.utils.LocaleHelper
import com.zalrero.technician_app.utils.displayErrorConnectionErrorWithRetry
import com.zalrero.technician_app.utils.hide
import com.zalrero.technician_app.utils.setDebounceOnClickListener
import com.zalrero.technician_app.utils.show
import com.zalrero.technician_app.utils.showImage
import com.woxthebox.draglistview.DragItem
import com.woxthebox.draglistview.BoardView
import dagger.hilt.android.AndroidEntryPoint
import java.util.SortedMap
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SensorPositionFragment : Hilt_SensorPositionFragment(R.layout.fragment_sensor_position) {

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    /**
     * Source of the Long ids paired with each sensor on the board. It only grows, across columns
     * and rebuilds, so ids stay distinct: a first column of two sensors takes 0 and 1, and the
     * next column starts at 2.
     */
    private var createdItemsCount: Long = 0
    /**
     * Current zoom. resetBoard and addSensorColumn read it on every rebuild, and the zoom popup
     * marks it as checked.
     */
    private var zoomLevel: ZoomLevel = ZoomLevel.Zoom3

    private val binding by viewBinding<SensorPositionFragment, FragmentSensorPositionBinding> {
        // requireView throws when there is no view, so the binding is usable only while the view
        // exists.
        FragmentSensorPositionBinding.bind(requireView())
    }

    private val viewModel by viewModels<SensorPositionViewModel>()

    private val args: SensorPositionFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both collectors run only while the fragment is at least STARTED, which comes after
        // onViewCreated, so render and renderActions can use the binding; they suspend when the
        // fragment stops.
        lifecycleScope.launchWhenStarted {
            launch {
                // Null view states are skipped; every other state goes to render.
                viewModel.viewStates().collect { viewState ->
                    viewState?.let { render(it) }
                }
            }

            launch {
                viewModel.actions.collect { action ->
                    renderActions(action)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        binding.backArrow.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Back icon")
            findNavController().popBackStack()
        }

        binding.zoomBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent("Zoom icon")
            showZoomPopup(it)
        }

        binding.saveBtn.setDebounceOnClickListener {
            analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(R.string.save))
            // Sends the arrangement as it stands on the board now, including unsaved drags and
            // added columns.
            viewModel.handleEvents(SensorPositionEvent.SavePosition(getCurrentPositions()))
        }

        // setupBoard waits until the view is laid out and about to draw, and runs once.
        view.doOnPreDraw {
            setupBoard()
        }
    }

    private fun setToolbar() {
        binding.apply {
            val shelf = args.shelfInfo
            // The title combines the shelf id and name, and the subtitle the aisle and side,
            // through format strings.
            toolbarTitleTxt.text = getString(R.string.shelf_id_name).format(shelf.id, shelf.name)
            toolbarSubTitleTxt.text = getString(R.string.aisle_side).format(
                shelf.retailerAisleLocation,
                shelf.retailerSideLocation
            )
        }
    }

    private fun showZoomPopup(anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            menuInflater.inflate(R.menu.zoom_menu, menu)
            // A menu item with no matching ZoomLevel id is ignored; returning true consumes every
            // click.
            setOnMenuItemClickListener { item ->
                ZoomLevel.values().find { zoom -> zoom.id == item.itemId }?.apply {
                    analyticsReporter.sendClickEvent(LocaleHelper.getDefaultLocale(menuText))
                    Timber.d("Zoom level = $this")
                    // Picking the zoom already in use does nothing, so the board is not rebuilt.
                    if (zoomLevel != this) {
                        zoomLevel = this
                        handleZoomLevelChanged()
                    }
                }
                true
            }

            // Marks the current zoom before showing; findItem returns null when the menu has no
            // item with that id, and then nothing is checked.
            menu.findItem(zoomLevel.id)?.isChecked = true
            show()
        }
    }

    private fun handleZoomLevelChanged() {
        // Rebuilds from what is on screen rather than from the view model, so unsaved moves
        // survive the zoom change while resetBoard and addSensorColumn apply the new width, header
        // and title settings.
        showUISensors(getCurrentPositions())
    }

    private fun getCurrentPositions(): SortedMap<Int, List<UISensorInfo>?> {
        // Keys are column indices 0 until columnCount in ascending order. A column whose adapter
        // is null maps to null, an empty column maps to an empty list, and adapter items that are
        // not Long/UISensorInfo pairs are dropped. A board of two columns holding A and nothing
        // gives {0=[A], 1=[]}.
        val result = sortedMapOf<Int, List<UISensorInfo>?>()
        for (column in 0 until binding.boardView.columnCount) {
            val items =
                binding.boardView.getAdapter(column)
                    ?.getItemList()
                    ?.filterIsInstance<Pair<Long, UISensorInfo>>()
                    ?.map { pair -> pair.second }

            result[column] = items
        }
        return result
    }

    @VisibleForTesting
    internal fun renderActions(action: SensorPositionAction) {
        Timber.v("Got action = $action")
        when (action) {
            is SensorPositionAction.ShowErrorGettingPosition -> {
                displayError(
                    action.error,
                    action.errorResource,
                    action.errorReason
                ) {
                    // Retrying a failed load asks the view model to fetch positions again.
                    viewModel.handleEvents(SensorPositionEvent.FetchCurrentSensorsPosition)
                }
            }
            is SensorPositionAction.ShowErrorSavingPosition -> {
                displayError(
                    action.error,
                    action.errorResource,
                    action.errorReason
                ) {
                    // The positions are read when retry is pressed, so moves made after the
                    // failure are saved too.
                    viewModel.handleEvents(SensorPositionEvent.SavePosition(getCurrentPositions()))
                }
            }
            SensorPositionAction.CompletedSavingPosition -> {
                // A finished save leaves the screen; any other action is ignored here.
                findNavController().popBackStack()
            }
            else -> {}
        }
    }

    private fun displayError(
        error: String?,
        errorResource: Int?,
        errorReason: SensorPositionsActionError,
        retryAction: () -> Unit
    ) {
        // The error reason is passed by its name together with the analytics reporter, and the
        // given retry action runs when the user retries.
        displayErrorConnectionErrorWithRetry(
            error, errorResource, errorReason.name, analyticsReporter
        ) {
            retryAction()
        }
    }

    @VisibleForTesting
    internal fun render(viewState: SensorPositionViewState) {
        when (val state = viewState.loadingState) {
            is LoadingState.IsLoading -> showProgressIndicator()
            is LoadingState.DoneLoading -> {
                hideProgressIndicator()
                // A DoneLoading state without the reload flag only hides the progress, leaving the
                // board as the user arranged it.
                if (state.shouldReloadSensors) {
                    showUISensors(viewState.positions)
                    // Give the board time to lay out the new columns before scrolling to the end
                    binding.boardView.postDelayed({
                        binding.boardView.fullScroll(View.FOCUS_RIGHT)
                    }, 400)
                }
            }

            LoadingState.Default -> {}
        }
    }

    private fun showUISensors(sensorMap: Map<Int, List<UISensorInfo>?>) {
        // Columns are rebuilt from scratch in the map's iteration order, each inserted at its key.
        // With a sorted map such as getCurrentPositions returns, keys arrive ascending, so each
        // index follows the columns already placed.
        resetBoard()
        sensorMap.forEach {
            addSensorColumn(it.value, it.key)
        }
    }

    private fun showProgressIndicator() {
        binding.sensorSelectionProgress.show()
    }

    private fun hideProgressIndicator() {
        binding.sensorSelectionProgress.hide()
    }

    @VisibleForTesting
    internal fun setupBoard() {
        // Only reports moves to analytics; the new order is not tracked here but read back from
        // the adapters by getCurrentPositions.
        val listener = object : BoardView.BoardListenerAdapter() {
            override fun onItemChangedPosition(
                oldColumn: Int,
                oldRow: Int,
                newColumn: Int,
                newRow: Int
            ) {
                super.onItemChangedPosition(oldColumn, oldRow, newColumn, newRow)
                // The callback gives columns first; the reporter takes the old row and column, then
                // the new ones.
                analyticsReporter.sendSensorChangesPositionEvent(oldRow, oldColumn, newRow, newColumn)
            }
        }

        binding.boardView.apply {
            // The board scrolls freely, snaps to a column only while an item is dragged, centres
            // that column, and keeps the dragged item under the finger.
            setSnapToColumnsWhenScrolling(false)
            setSnapToColumnWhenDragging(true)
            setSnapDragItemToTouch(true)
            setSnapToColumnInLandscape(false)
            setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
            setBoardListener(listener)
        }
    }

    private fun resetBoard() {
        binding.boardView.apply {
            // Clearing drops every column; the drag item and column width are then reset from the
            // current zoomLevel and board width, so this must run before columns are added.
            clearBoard()
            setCustomDragItem(
                SensorDragItem(
                    context = activity,
                    R.layout.sensor_column_item,
                    zoomLevel.titleVisible
                )
            )
            setColumnWidth(getCurrentColumnWidth(zoomLevel, binding.boardView.width))
            setColumnSpacing(0)
        }
    }

    /**
     * Builds one column from a list of sensors and places it at index, or appends it when index is
     * negative. Each sensor is paired with a fresh id from createdItemsCount. A null list throws
     * at the non-null assertion and, like any other failure here, is only logged, so that column
     * is left out.
     */
    private fun addSensorColumn(
        uiSensorsInColumn: List<UISensorInfo>?,
        index: Int,
    ) {
        try {
            val itemList = ArrayList<Pair<Long, UISensorInfo>>()
            uiSensorsInColumn!!.forEach { sensor ->
                val id = createdItemsCount++
                itemList.add(Pair(id, sensor))
            }

            val listAdapter = SensorColumnItemAdapter(itemList, zoomLevel.titleVisible)
            var header: View? = null

            // Headers, and with them the add and delete buttons, exist only at zoom levels that
            // show them.
            if (zoomLevel.headerVisible) {
                val headerView = SensorColumnHeaderBinding.inflate(LayoutInflater.from(requireContext()))

                // The header's column is looked up on click, not when the header is built, so the
                // new empty column lands beside the header's current position after earlier moves,
                // inserts or deletions.
                headerView.addLeft.setDebounceOnClickListener {
                    analyticsReporter.sendClickEvent("Add column to the left")
                    binding.boardView.apply {
                        addSensorColumn(
                            listOf(),
                            getColumnOfHeader(headerView.root)
                        )
                    }
                }

                headerView.addRight.setDebounceOnClickListener {
                    analyticsReporter.sendClickEvent("Add column to the right")
                    binding.boardView.apply {
                        // Same lookup plus one, so the empty column goes just right of this
                        // header's column.
                        addSensorColumn(
                            listOf(),
                            getColumnOfHeader(headerView.root) + 1
                        )
                    }
                }

                headerView.delete.setDebounceOnClickListener {
                    analyticsReporter.sendClickEvent("Delete column")
                    binding.boardView.apply {
                        getColumnOfHeader(headerView.root).let { columnId ->
                            if (getItemCount(columnId) == 0) {
                                removeColumn(columnId)
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.cannot_delete_empty_column),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
                header = headerView.root
            }

            // Items have a fixed size and both column and items have white backgrounds; header is
            // null when this zoom shows none.
            val columnProperties = com.woxthebox.draglistview.ColumnProperties.Builder
                .newBuilder(listAdapter)
                .setLayoutManager(LinearLayoutManager(context))
                .setHasFixedItemSize(true)
                .setColumnBackgroundColor(Color.WHITE)
                .setItemsSectionBackgroundColor(Color.WHITE)
                .setHeader(header)
                .build()

            // A negative index appends the column at the end of the board.
            if (index >= 0) {
                binding.boardView.insertColumn(index, columnProperties)
            } else {
                binding.boardView.addColumn(columnProperties)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to set sensor column for index = $index ")
        }
    }

    private fun getCurrentColumnWidth(zoomLevel: ZoomLevel, screenWidth: Int): Int {
        // Divides the board width by the zoom level's numberScreenItems and truncates: a 1080 px
        // board at 3 items gives 360 px columns.
        return (screenWidth / zoomLevel.numberScreenItems).toInt()
    }

    /**
     * Floating view shown while a sensor is dragged, built from the given item layout;
     * titleVisible is fixed when resetBoard creates it for the current zoom.
     */
    private class SensorDragItem(
        context: Context?,
        layoutId: Int,
        val titleVisible: Boolean
    ) : DragItem(context, layoutId) {

        override fun onMeasureDragView(clickedView: View, dragView: View) {
            val clickedCard: CardView = clickedView.findViewById(R.id.card)
            val dragCard: CardView = dragView.findViewById(R.id.card)
            // Sizes the drag view to the clicked view plus the extra padding its card has over the
            // clicked card. With paddings of 12 against 8 on both sides, widthDiff is 8, so a 200
            // px item drags as 208 px.
            val widthDiff: Int =
                dragCard.paddingLeft - clickedCard.paddingLeft + dragCard.paddingRight - clickedCard.paddingRight
            val heightDiff: Int =
                dragCard.paddingTop - clickedCard.paddingTop + dragCard.paddingBottom - clickedCard.paddingBottom
            val width: Int =
                clickedView.measuredWidth + widthDiff
            val height: Int =
                clickedView.measuredHeight + heightDiff
            dragView.layoutParams = FrameLayout.LayoutParams(width, height)
            // Exact specs force the drag view to that size whatever its layout asks for.
            val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            dragView.measure(widthSpec, heightSpec)
        }

        override fun onBindDragView(clickedView: View, dragView: View) {
            super.onBindDragView(clickedView, dragView)
            (clickedView.tag as? Pair<Long, UISensorInfo>)?.apply {
                val dragTitleSubtitle =
                    dragView.findViewById<TextView>(R.id.title_txt)
                val sensorImage = dragView.findViewById<ImageView>(R.id.image)

                val sensor = second

                sensorImage.showImage(sensor.imageUrl)

                // The title follows the zoom's title setting, matching how the column adapter was
                // built.
                if (titleVisible) {
                    dragTitleSubtitle.text = sensor.displayString()
                    dragTitleSubtitle.show()
                } else {
                    dragTitleSubtitle.hide()
                }
            }
        }
    }
}

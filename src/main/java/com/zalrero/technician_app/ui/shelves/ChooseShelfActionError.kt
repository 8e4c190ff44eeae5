/*
 * Four failure reasons carried as errorReason by ChooseShelfAction error variants.
 */
package com.zalrero.technician_app.ui.shelves

enum class ChooseShelfActionError {
    ExceptionGettingShelves,
    ExceptionAddingNewShelf,
    ExceptionUpdatingShelf,
    ExceptionAssigningControllerToShelf
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrero.technician_app;

class MainApplication_ComponentTreeDeps {
}

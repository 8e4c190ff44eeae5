/*
 * Holds typed references to the twenty child views of the dialog_connection_timeout layout: two
 * Barriers, two Guidelines, one plain View and fifteen TextViews under a ConstraintLayout root.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up every child
 * in turn and only then calls the private constructor, so an instance never holds a null
 * reference. bind can also be called directly on a tree inflated elsewhere. All references are
 * final, and getRoot returns the root ConstraintLayout.
 */
package com.zalrero.technician_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrero.technician_app.R;

/**
 * This class represents a view binding for a XML layout file.
 *
 * <p>The underlying XML layout file can be found in res/layout/dialog_connection_timeout.xml
 */
public final class DialogConnectionTimeoutBinding implements ViewBinding {

    /**
     * The same object handed to bind, narrowed to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Barriers and guidelines shape the constraint layout and show no content, yet bind requires
     * them just as it requires the text views.
     */
    @NonNull
    public final Barrier connectTimeoutBarrierOne;

    @NonNull
    public final Barrier connectTimeoutBarrierTwo;

    @NonNull
    public final Guideline connectTimeoutGuidelineLeft;

    @NonNull
    public final Guideline connectTimeoutGuidelineRight;

    /**
     * Each field name is the camel-case form of its layout id, including the mix of connect_ and
     * connection_ prefixes, so connect_timeout_pos_4 is the id to look for in the layout.
     */
    @NonNull
    public final TextView connectTimeoutPos4;

    @NonNull
    public final TextView connectTimeoutPosStepOne;

    @NonNull
    public final TextView connectTimeoutSerial;

    @NonNull
    public final TextView connectTimeoutStep4;

    /**
     * bind looks this view up by R.id.connect_timeput_step_one, so renaming only the field leaves
     * the lookup unchanged, while renaming only the id breaks the build.
     */
    @NonNull
    public final TextView connectTimeputStepOne;

    @NonNull
    public final TextView connectTimoutDescTitle;

    @NonNull
    public final TextView connectionTimeoutBt;

    @NonNull
    public final TextView connectionTimeoutBtText;

    @NonNull
    public final TextView connectionTimeoutPos2;

    @NonNull
    public final TextView connectionTimeoutPos3;

    /**
     * The only child typed as plain View, so bind accepts any view class under
     * connection_timeout_sep_line.
     */
    @NonNull
    public final View connectionTimeoutSepLine;

    @NonNull
    public final TextView connectionTimeoutSerialText;

    @NonNull
    public final TextView connectionTimeoutStep2;

    @NonNull
    public final TextView connectionTimeoutStep3;

    @NonNull
    public final TextView connectionTimeoutWifi;

    @NonNull
    public final TextView connectionTimeoutWifiText;

    /**
     * Private; only bind calls it, after each argument has passed its null check, so the values
     * are stored without checking again.
     */
    private DialogConnectionTimeoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier connectTimeoutBarrierOne, @NonNull Barrier connectTimeoutBarrierTwo,
            @NonNull Guideline connectTimeoutGuidelineLeft,
            @NonNull Guideline connectTimeoutGuidelineRight, @NonNull TextView connectTimeoutPos4,
            @NonNull TextView connectTimeoutPosStepOne, @NonNull TextView connectTimeoutSerial,
            @NonNull TextView connectTimeoutStep4, @NonNull TextView connectTimeputStepOne,
            @NonNull TextView connectTimoutDescTitle, @NonNull TextView connectionTimeoutBt,
            @NonNull TextView connectionTimeoutBtText, @NonNull TextView connectionTimeoutPos2,
            @NonNull TextView connectionTimeoutPos3, @NonNull View connectionTimeoutSepLine,
            @NonNull TextView connectionTimeoutSerialText,
            @NonNull TextView connectionTimeoutStep2, @NonNull TextView connectionTimeoutStep3,
            @NonNull TextView connectionTimeoutWifi, @NonNull TextView connectionTimeoutWifiText) {
        this.rootView = rootView;
        this.connectTimeoutBarrierOne = connectTimeoutBarrierOne;
        this.connectTimeoutBarrierTwo = connectTimeoutBarrierTwo;
        this.connectTimeoutGuidelineLeft = connectTimeoutGuidelineLeft;
        this.connectTimeoutGuidelineRight = connectTimeoutGuidelineRight;
        this.connectTimeoutPos4 = connectTimeoutPos4;
        this.connectTimeoutPosStepOne = connectTimeoutPosStepOne;
        this.connectTimeoutSerial = connectTimeoutSerial;
        this.connectTimeoutStep4 = connectTimeoutStep4;
        this.connectTimeputStepOne = connectTimeputStepOne;
        this.connectTimoutDescTitle = connectTimoutDescTitle;
        this.connectionTimeoutBt = connectionTimeoutBt;
        this.connectionTimeoutBtText = connectionTimeoutBtText;
        this.connectionTimeoutPos2 = connectionTimeoutPos2;
        this.connectionTimeoutPos3 = connectionTimeoutPos3;
        this.connectionTimeoutSepLine = connectionTimeoutSepLine;
        this.connectionTimeoutSerialText = connectionTimeoutSerialText;
        this.connectionTimeoutStep2 = connectionTimeoutStep2;
        this.connectionTimeoutStep3 = connectionTimeoutStep3;
        this.connectionTimeoutWifi = connectionTimeoutWifi;
        this.connectionTimeoutWifiText = connectionTimeoutWifiText;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, which holds because bind casts
     * the root before constructing.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConnectionTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false; the root's layout_ attributes
        // then have no parent to build layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectionTimeoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but with attachToRoot false, so the returned view is the layout's own root
        // rather than parent, while parent still informs its layout parameters.
        View root = inflater.inflate(R.layout.dialog_connection_timeout, parent, false);
        // Precondition: a null parent with attachToParent true fails here with a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is absent the exception leaves the new view
        // already attached to parent.
        return bind(root);
    }

    /**
     * Twenty lookups, each followed by a null check; any failure skips construction and ends in
     * the throw after the block.
     */
    @NonNull
    public static DialogConnectionTimeoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Breaking out of this labelled block bypasses the return inside it, so control reaches
        // the throw below only when a lookup returned null, and id then holds that lookup's id.
        missingId: {
            // Ids are checked in alphabetical order, so every connect_ id comes before any
            // connection_ id; if connect_timeout_serial and connection_timeout_wifi were both
            // absent, only connect_timeout_serial would be reported.
            id = R.id.connect_timeout_barrier_one;
            Barrier connectTimeoutBarrierOne = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutBarrierOne == null) {
                break missingId;
            }

            id = R.id.connect_timeout_barrier_two;
            Barrier connectTimeoutBarrierTwo = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutBarrierTwo == null) {
                break missingId;
            }

            id = R.id.connect_timeout_guideline_left;
            Guideline connectTimeoutGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutGuidelineLeft == null) {
                break missingId;
            }

            id = R.id.connect_timeout_guideline_right;
            Guideline connectTimeoutGuidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutGuidelineRight == null) {
                break missingId;
            }

            id = R.id.connect_timeout_pos_4;
            TextView connectTimeoutPos4 = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutPos4 == null) {
                break missingId;
            }

            id = R.id.connect_timeout_pos_step_one;
            TextView connectTimeoutPosStepOne = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutPosStepOne == null) {
                break missingId;
            }

            id = R.id.connect_timeout_serial;
            TextView connectTimeoutSerial = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutSerial == null) {
                break missingId;
            }

            id = R.id.connect_timeout_step_4;
            TextView connectTimeoutStep4 = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeoutStep4 == null) {
                break missingId;
            }

            id = R.id.connect_timeput_step_one;
            TextView connectTimeputStepOne = ViewBindings.findChildViewById(rootView, id);
            if (connectTimeputStepOne == null) {
                break missingId;
            }

            id = R.id.connect_timout_desc_title;
            TextView connectTimoutDescTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectTimoutDescTitle == null) {
                break missingId;
            }

            id = R.id.connection_timeout_bt;
            TextView connectionTimeoutBt = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutBt == null) {
                break missingId;
            }

            id = R.id.connection_timeout_bt_text;
            TextView connectionTimeoutBtText = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutBtText == null) {
                break missingId;
            }

            id = R.id.connection_timeout_pos_2;
            TextView connectionTimeoutPos2 = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutPos2 == null) {
                break missingId;
            }

            id = R.id.connection_timeout_pos_3;
            TextView connectionTimeoutPos3 = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutPos3 == null) {
                break missingId;
            }

            // Assigned to View, so no cast can fail here; the other lookups assign to TextView,
            // Barrier or Guideline and throw ClassCastException if the layout uses an incompatible
            // class under their id.
            id = R.id.connection_timeout_sep_line;
            View connectionTimeoutSepLine = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutSepLine == null) {
                break missingId;
            }

            id = R.id.connection_timeout_serial_text;
            TextView connectionTimeoutSerialText = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutSerialText == null) {
                break missingId;
            }

            id = R.id.connection_timeout_step_2;
            TextView connectionTimeoutStep2 = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutStep2 == null) {
                break missingId;
            }

            id = R.id.connection_timeout_step_3;
            TextView connectionTimeoutStep3 = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutStep3 == null) {
                break missingId;
            }

            id = R.id.connection_timeout_wifi;
            TextView connectionTimeoutWifi = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutWifi == null) {
                break missingId;
            }

            id = R.id.connection_timeout_wifi_text;
            TextView connectionTimeoutWifiText = ViewBindings.findChildViewById(rootView, id);
            if (connectionTimeoutWifiText == null) {
                break missingId;
            }

            // Reached only when all twenty views were found; the cast needs the root itself to be
            // a ConstraintLayout and throws ClassCastException otherwise.
            return new DialogConnectionTimeoutBinding((ConstraintLayout) rootView,
                    connectTimeoutBarrierOne, connectTimeoutBarrierTwo, connectTimeoutGuidelineLeft,
                    connectTimeoutGuidelineRight, connectTimeoutPos4, connectTimeoutPosStepOne,
                    connectTimeoutSerial, connectTimeoutStep4, connectTimeputStepOne,
                    connectTimoutDescTitle, connectionTimeoutBt, connectionTimeoutBtText,
                    connectionTimeoutPos2, connectionTimeoutPos3, connectionTimeoutSepLine,
                    connectionTimeoutSerialText, connectionTimeoutStep2, connectionTimeoutStep3,
                    connectionTimeoutWifi, connectionTimeoutWifiText);
        }
        // Turns the last attempted id into its full resource name; for example, an absent
        // separator view gives a name ending in id/connection_timeout_sep_line.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of bind and inflate need not declare it; the message
        // is the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

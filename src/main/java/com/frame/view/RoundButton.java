/*
 * Builds a button on top of TextView whose background is a single RoundButtonDrawable created from
 * the layout attributes, then reshapes and recolors it by forwarding calls to that drawable. Every
 * constructor calls init, which creates the drawable, stores it in the roundButtonDrawable field
 * and installs it as the background. Each instance method afterwards reads that field, so init
 * must have stored it before any of them runs. Touch handling recolors the same drawable in place
 * between two stored colors. Every method body is a loop over a switch keyed on the hash of a
 * state string: each case does at most one step, then assigns the string that picks the next case,
 * until a return case ends the method.
 */
package com.frame.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Extends TextView, so text drawing, padding, click handling and the base touch logic come from
 * the framework. The class adds only the shared background drawable and the calls that change it.
 */
public class RoundButton extends TextView {

    /**
     * Opaque ARGB color: the top byte 0xff means full alpha. onTouchEvent writes it into the
     * drawable in one of its cases. No method in this class assigns the field, so every instance
     * keeps this value.
     */
    private int SecondaryColor = 0xff3700b3;
    /**
     * Opaque ARGB color given to the drawable both in init and in one touch case. No method here
     * reassigns it, so those cases always restore this exact value, even after setBackgroundColor
     * has set another color.
     */
    private int PrimaryColor = 0xff6200ee;

    /**
     * The one drawable that every method writes to. It is null until init assigns it. It is the
     * same object handed to setBackground, so changing its color, radius, gradient or stroke
     * changes what the view draws without installing a new background.
     */
    private RoundButtonDrawable roundButtonDrawable;

    /**
     * Constructor for creating the button in code. attrs is null and defStyle is 0, so
     * createFromAttributes gets no XML values and the drawable's look comes from whatever that
     * factory does with a null attribute set.
     */
    public RoundButton(Context context) {
        super(context);
        // init must run after super(...) because it calls view methods such as setPadding,
        // setTextColor and setBackground on the fully constructed TextView.
        init(context, null, 0);
    }

    /**
     * Constructor used by layout inflation. The attrs from the layout tag go both to TextView and
     * to the drawable factory, with a default style of 0.
     */
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Passes defStyle to both the superclass and createFromAttributes, so one style resource can
     * configure both the text and the drawable.
     */
    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Builds and installs the background. Its cases create the drawable from attrs, store it in
     * the field, set it as background, color it PrimaryColor, set white text, apply radius 10 and
     * write back the current padding. Each dereference needs an earlier step: the local must be
     * created before its setColor case, and the field must be assigned before setBackground and
     * setRadius read it, or a NullPointerException follows.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Local reference that starts null and is filled only by the createFromAttributes case.
        // The setColor case calls through this local, so it throws a NullPointerException if it is
        // reached before that assignment.
        RoundButtonDrawable roundButtonDrawable = null;
        // Initial state. Its hash, passed through the XOR chain in the switch, selects the first
        // case. The same string always gives the same case, because String.hashCode depends only
        // on the characters.
        String s = "\u06e2\u06da\u06e6\u06e6\u06e4\u06d8\u06eb\u06db\u06df\u06e5\u06d6\u06dc\u06d8\u06eb\u06e4\u06db\u06e7\u06db\u06d6\u06d8\u06dc\u06d7\u06db\u06eb\u06d9\u06eb\u06e1\u06e0\u06eb\u06db\u06d7\u06e8\u06d8\u06dc\u06d8\u06e5\u06db\u06df\u06e8\u06e1\u06e5\u06e2\u06e1\u06e5\u06d8";
        // Runs until a return case is reached. Each pass runs exactly one case. The case either
        // does one step and then replaces s, or only replaces s, and continue starts the next pass
        // with the new state.
        while (true) {
            // The XOR constants are the same on every pass, so the mapping from a state string to
            // a case label is fixed for this method. The other methods use their own constants, so
            // the same string could lead to different cases there.
            switch (s.hashCode() ^ 0x330 ^ 0x11 ^ 0x140 ^ 0x5967c586) {
                case -1782153564:
                    // A pure transition: no work is done, only the next state is chosen.
                    s = "\u06df\u06e8\u06dc\u06dc\u06ec\u06d8\u06d8\u06d7\u06e1\u06d9\u06e0\u06e4\u06e6\u06d8\u06e2\u06db\u06db\u06eb\u06d6\u06d7\u06e4\u06e4\u06ec\u06d8\u06e6\u06d8\u06eb\u06e4\u06ec\u06e0\u06e2\u06e2\u06e7\u06e5\u06d7\u06ec\u06e5\u06d8\u06e6\u06e7\u06da\u06d7\u06da\u06e0\u06db\u06dc\u06e6\u06e7\u06db\u06d9\u06e8\u06eb\u06df\u06da\u06e1";
                    continue;
                case -750330491:
                    // Calls this view's public setRadius, which reads the field and not the local.
                    // The case that assigns the field must therefore already have run. The value
                    // 10 is passed unchanged to the drawable's setCornerRadius.
                    setRadius(10);
                    s = "\u06ec\u06e0\u06e1\u06d8\u06d7\u06ec\u06db\u06e8\u06e0\u06d7\u06da\u06d7\u06d8\u06ec\u06e1\u06da\u06dc\u06e1\u06e7\u06d8\u06e4\u06da\u06d6\u06ec\u06e7\u06d8\u06db\u06e6\u06d8\u06d8\u06d8\u06ec\u06e7";
                    continue;
                case -700742824:
                    // Re-applies the four padding values the view reports at this moment, in left,
                    // top, right, bottom order. The result depends on whether setBackground has
                    // already run, because setBackground can change the padding that is read here.
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
                    s = "\u06dc\u06e7\u06ec\u06db\u06e5\u06d7\u06eb\u06e8\u06ec\u06d6\u06df\u06e2\u06e6\u06e1\u06e7\u06d8\u06eb\u06e2\u06da\u06ec\u06d7\u06d8\u06e8\u06d9\u06e5\u06e0\u06e6\u06e0\u06dc\u06e2\u06e1\u06ec\u06db\u06e1\u06d8\u06ec\u06eb\u06e1";
                    continue;
                case -683114380:
                    // The only way out of init. It runs once the chain of state strings reaches
                    // it.
                    return;
                case -259413304:
                    // Colors the drawable through the local. Once the field case has run, the
                    // local and the field refer to the same object, so this color is what the
                    // installed background shows.
                    roundButtonDrawable.setColor(PrimaryColor);
                    s = "\u06e4\u06d8\u06e1\u06da\u06e5\u06e7\u06d8\u06db\u06df\u06e8\u06d8\u06d7\u06e7\u06e6\u06d8\u06e2\u06d7\u06dc\u06d9\u06e1\u06db\u06e4\u06d6\u06e0\u06e8\u06ec\u06e1\u06d8\u06ec\u06e8\u06d9\u06d7\u06ec\u06d8\u06d8\u06d7\u06d7\u06e8\u06d8\u06e4\u06d8\u06d6\u06dc\u06ec\u06dc\u06ec\u06e1\u06e1\u06e7\u06e1\u06e6\u06d8\u06d9\u06da\u06d8\u06da\u06e1\u06eb\u06e7\u06da\u06ec";
                    continue;
                case -251177326:
                    // Creates the drawable from the same attrs and defStyle the constructor
                    // received. With the code-only constructor, attrs is null here.
                    roundButtonDrawable = RoundButtonDrawable.createFromAttributes(context, attrs, defStyle);
                    s = "\u06e6\u06d8\u06e6\u06d8\u06e8\u06e2\u06d6\u06d6\u06e0\u06dc\u06d8\u06d9\u06df\u06d6\u06d9\u06d6\u06e7\u06d8\u06e5\u06df\u06df\u06dc\u06e4\u06d6\u06d8\u06d7\u06dc\u06d8\u06da\u06e4\u06e6\u06d7\u06eb\u06e1\u06d8\u06ec\u06e4\u06e4\u06e7\u06df\u06e5\u06d8\u06e2\u06d8\u06e8\u06dc\u06eb\u06da\u06e4\u06e2\u06d7\u06e1\u06db\u06e0\u06d9\u06ec\u06e6\u06d8\u06eb\u06db\u06ec";
                    continue;
                case 712527578:
                    // Publishes the local into the field. After this, setRadius,
                    // setBackgroundColor, the setters below and onTouchEvent can all reach the
                    // drawable.
                    this.roundButtonDrawable = roundButtonDrawable;
                    s = "\u06e5\u06e5\u06e2\u06da\u06d7\u06d6\u06d8\u06e0\u06e1\u06e8\u06e2\u06e4\u06d9\u06db\u06dc\u06d9\u06db\u06dc\u06df\u06d8\u06dc\u06d8\u06e7\u06d9\u06dc\u06d8\u06e4\u06d7\u06e4\u06e0\u06d7\u06d6\u06e5\u06eb\u06db\u06eb\u06dc\u06dc";
                    continue;
                case 879157093:
                    s = "\u06d8\u06d8\u06e5\u06e5\u06e6\u06e6\u06d8\u06d9\u06ec\u06ec\u06eb\u06d8\u06e1\u06e4\u06e7\u06df\u06df\u06e6\u06e8\u06eb\u06e6\u06d8\u06e4\u06dc\u06d8\u06d9\u06eb\u06e6\u06eb\u06e1\u06ec\u06d7\u06e2\u06e1\u06d8\u06df\u06e4\u06e6\u06d8\u06d9\u06e8\u06e7\u06d8\u06d9\u06e1\u06d8\u06e8\u06e4\u06d6\u06d8\u06e6\u06e0\u06ec\u06dc\u06dc\u06da\u06e4\u06e6\u06d7";
                    continue;
                case 904341284:
                    s = "\u06e4\u06df\u06e5\u06e7\u06d8\u06dc\u06dc\u06d9\u06e6\u06d8\u06dc\u06ec\u06e5\u06d8\u06ec\u06db\u06e6\u06d8\u06e0\u06e1\u06e1\u06d8\u06df\u06ec\u06e5\u06e6\u06eb\u06e0\u06eb\u06db\u06e6\u06d8\u06da\u06d7\u06d6\u06e4\u06e6\u06d9\u06eb\u06df\u06e8\u06dc\u06e7\u06d7\u06d6\u06ec\u06dc\u06db\u06e5\u06e7\u06d8\u06eb\u06d8\u06dc\u06d8";
                    continue;
                case 1325480384:
                    // Sets white text. init runs after super(...) has already applied any
                    // textColor from the layout, so this call replaces that value.
                    setTextColor(Color.WHITE);
                    s = "\u06ec\u06e0\u06e5\u06d8\u06d7\u06e1\u06e6\u06e7\u06d8\u06d8\u06d8\u06d8\u06d9\u06d9\u06e6\u06e6\u06e6\u06d8\u06da\u06da\u06e5\u06d8\u06e7\u06ec\u06da\u06e0\u06eb\u06dc\u06d8\u06ec\u06d6\u06e7\u06d8\u06e5\u06d7\u06e5\u06d8\u06e0\u06d7\u06dc\u06d8\u06d9\u06db\u06e5\u06e1\u06e5\u06d6\u06d8\u06d8\u06e1";
                    continue;
                case 1933586563:
                    s = "\u06db\u06dc\u06eb\u06dc\u06e4\u06d6\u06d8\u06e4\u06e6\u06e4\u06da\u06e1\u06e7\u06d8\u06e4\u06e8\u06d6\u06d8\u06e4\u06db\u06e6\u06d8\u06df\u06e2\u06d6\u06d8\u06e5\u06e6\u06e5\u06d8\u06dc\u06d7\u06df\u06e7\u06e7\u06d9";
                    continue;
                case 2144581981:
                    // Installs the field's drawable as the background. It passes the field, not
                    // the local, so the field assignment must come first, or a null background is
                    // set. View.setBackground can also adjust the view's padding from the
                    // drawable's own padding.
                    setBackground(this.roundButtonDrawable);
                    s = "\u06ec\u06e2\u06ec\u06e1\u06eb\u06e5\u06ec\u06db\u06da\u06e1\u06da\u06e5\u06e1\u06d8\u06e5\u06d8\u06e1\u06d9\u06e2\u06e5\u06d7\u06eb\u06e2\u06d9\u06d6\u06d8\u06e4\u06e0\u06e2\u06e2\u06e2\u06d9\u06d6\u06e1\u06d8\u06e5\u06e2\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Overrides View.setBackgroundColor without calling super. The rounded drawable stays as the
     * background and only its fill color changes, so the corners, stroke and radius survive. The
     * call needs init to have stored the drawable, because the color case dereferences the field.
     */
    @Override
    public void setBackgroundColor(int color) {
        // Initial state. The switch below has one working case that forwards the color, one return
        // case and two cases that only pick the next state.
        String s = "\u06e5\u06e1\u06e8\u06d6\u06e8\u06e5\u06d8\u06e5\u06e4\u06e5\u06d8\u06eb\u06eb\u06d8\u06d8\u06db\u06d8\u06d7\u06ec\u06eb\u06e6\u06eb\u06e1\u06e4\u06e0\u06d8\u06df\u06e7\u06e6\u06d8\u06d6\u06d9\u06e6\u06d8\u06e6\u06dc\u06db\u06d8\u06e6\u06e7\u06d8\u06df\u06da\u06ec\u06db\u06d9\u06e5\u06e6\u06e6\u06d6\u06d8\u06eb\u06dc\u06da\u06e4\u06df\u06e1\u06e8\u06d7\u06dc";
        while (true) {
            switch (s.hashCode() ^ 0x3e3 ^ 0x3e6 ^ 0xc8 ^ 0x1287268d) {
                case -1800173753:
                    return;
                case -1554811495:
                    s = "\u06e8\u06ec\u06e4\u06d8\u06e4\u06d8\u06d7\u06dc\u06d6\u06d8\u06eb\u06da\u06dc\u06d9\u06df\u06e5\u06d8\u06e2\u06e6\u06db\u06d7\u06d8\u06e5\u06da\u06d7\u06da\u06e4\u06df\u06e2\u06df\u06d8\u06d6\u06d8\u06dc\u06e6\u06e5\u06d8\u06ec\u06e5\u06e7\u06dc\u06d7\u06e7\u06e6\u06e5\u06e5";
                    continue;
                case -585356683:
                    // The color is passed on as given, alpha byte included. A later touch case
                    // that sets PrimaryColor or SecondaryColor replaces it.
                    roundButtonDrawable.setColor(color);
                    s = "\u06eb\u06d7\u06eb\u06e1\u06e1\u06e2\u06eb\u06db\u06e4\u06ec\u06d8\u06d8\u06e7\u06e2\u06dc\u06dc\u06e4\u06e4\u06e8\u06d9\u06e2\u06ec\u06da\u06e0\u06e1\u06eb\u06d8\u06d6\u06d7\u06d8\u06e0\u06d7\u06e8\u06df\u06e6\u06df\u06df\u06e4\u06d8\u06d9\u06e8\u06d6\u06d8\u06e0\u06e7\u06df\u06eb\u06e0\u06db\u06e8\u06d7\u06d6\u06e8\u06e1\u06dc";
                    continue;
                case 299711494:
                    s = "\u06ec\u06e8\u06e7\u06eb\u06e7\u06d8\u06d8\u06d7\u06da\u06d7\u06e2\u06d6\u06e0\u06da\u06da\u06dc\u06d7\u06e6\u06d9\u06e4\u06d8\u06e4\u06e8\u06d8\u06e6\u06d8\u06e0\u06dc\u06d6\u06d8\u06e2\u06db\u06e5\u06eb\u06e5\u06d7\u06db\u06e2\u06e2\u06d8\u06d6\u06e7\u06d8\u06dc\u06e4\u06e1\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    // Pressing shows the secondary color; releasing or cancelling restores the primary color.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Initial state of the outer loop. The loop is labelled outer so the three nested checks
        // can jump back to it after choosing a new value for s.
        String s = "\u06e0\u06eb\u06e7\u06d6\u06d9\u06dc\u06d8\u06ec\u06e7\u06e7\u06d7\u06db\u06d7\u06dc\u06e1\u06e7\u06d8\u06e6\u06e2\u06dc\u06d8\u06e6\u06d8\u06dc\u06d7\u06df\u06dc\u06d8\u06eb\u06e8\u06e7\u06d8\u06e1\u06e6\u06d6\u06db\u06df\u06e1\u06df\u06d7\u06e5\u06d8\u06e7\u06eb\u06e8\u06e1\u06e0\u06e5";
        // The value returned to the framework. It stays false unless the case that copies
        // super.onTouchEvent's result, or the case that sets it to true, runs before a break ends
        // the switch.
        boolean flag = false;
        // Holds event.getAction() once the reading case has run. The nested checks compare it with
        // 0, 1 and 3, which MotionEvent defines as ACTION_DOWN, ACTION_UP and ACTION_CANCEL. It
        // starts at 0, the same value as ACTION_DOWN, so a check that runs before the read would
        // treat the event as a down event.
        int action = 0;
        // Target of every continue outer in the nested checks. Jumping here hashes again the s
        // value that the check has just set.
        outer:
        while (true) {
            // Only the cases ending in break leave the switch and reach the return below. Every
            // other case, including those reached through continue outer, starts another pass.
            switch (s.hashCode() ^ 0x34f ^ 0x3d3 ^ 0x115 ^ 0x9a5f7d73) {
                case -1480490707:
                    // A pure transition. The string it stores is also the one stored after the
                    // color filter is cleared, so both paths continue the same way.
                    s = "\u06e0\u06ec\u06eb\u06e6\u06e2\u06d6\u06d9\u06d8\u06eb\u06e4\u06da\u06d8\u06d8\u06e0\u06d8\u06e8\u06ec\u06e0\u06e1\u06d8\u06e1\u06e6\u06dc\u06d9\u06e2\u06eb\u06df\u06df\u06e7\u06e4\u06e8\u06e5\u06d8\u06df\u06dc\u06df\u06d8\u06e7\u06d8\u06dc\u06d9\u06d6\u06e6\u06e6\u06e7\u06dc\u06d8\u06ec\u06e5\u06d6";
                    continue;
                case -1472038246:
                    // Puts the resting color back on the shared drawable. The state string stored
                    // next is also the one that one branch of the cancel check stores, so after
                    // this point both paths continue the same way.
                    roundButtonDrawable.setColor(PrimaryColor);
                    s = "\u06e0\u06db\u06e7\u06e7\u06d9\u06d7\u06d9\u06df\u06e6\u06d8\u06d6\u06e6\u06e6\u06eb\u06d6\u06e5\u06d8\u06eb\u06e2\u06dc\u06db\u06d6\u06e0\u06ec\u06dc\u06e2\u06db\u06dc\u06d7\u06e6\u06d7\u06e5\u06d9\u06e4\u06e5\u06d8\u06e4\u06d9\u06eb\u06e8\u06ec\u06e0\u06d7\u06ec\u06e8\u06e1\u06e8\u06e4\u06df\u06e8\u06da\u06e7\u06d8\u06dc\u06dc\u06e6\u06d6";
                    continue;
                case -848181665:
                    s = "\u06e6\u06ec\u06e0\u06eb\u06d7\u06e8\u06e1\u06e2\u06dc\u06d8\u06db\u06e7\u06e6\u06d8\u06d8\u06e2\u06e2\u06df\u06eb\u06e4\u06df\u06e7\u06e2\u06ec\u06df\u06e8\u06e6\u06eb\u06e2\u06e1\u06d8\u06e8\u06e2\u06e8\u06e7\u06e5\u06e1\u06d8";
                    continue;
                // Cancel check. A nested loop with its own state s1 and XOR constant. It never
                // falls through to the next case, because its inner loops have no break and end
                // only through continue outer.
                case -630018388:
                    {
                        // Initial state of the cancel check. It is hashed with a single XOR
                        // constant, unlike the outer switch.
                        String s1 = "\u06ec\u06dc\u06e6\u06d8\u06d6\u06dc\u06d9\u06e4\u06d8\u06e0\u06dc\u06e1\u06d8\u06ec\u06e2\u06db\u06e0\u06db\u06e8\u06df\u06dc\u06dc\u06d8\u06e7\u06e6\u06e0\u06e0\u06d7\u06d6\u06e8\u06e0\u06e5\u06eb\u06d9\u06e4\u06e6\u06da\u06dc\u06d7\u06da\u06e6\u06da\u06d8\u06df\u06e6\u06ec\u06e7\u06e0\u06d9\u06eb";
                        // Label that lets the innermost comparison loop restart this check after
                        // it replaces s1.
                        cancelCheck:
                        while (true) {
                            switch (s1.hashCode() ^ 0x61cb34cb) {
                                case -1051267511:
                                    // One exit of the cancel check. It stores a new outer state
                                    // and goes back to the outer loop, so the string stored here
                                    // is the whole result of the check.
                                    s = "\u06da\u06e4\u06e8\u06e5\u06d8\u06d6\u06d8\u06db\u06e4\u06e5\u06d6\u06e0\u06d6\u06e1\u06d7\u06db\u06d8\u06d8\u06e6\u06e8\u06dc\u06e1\u06da\u06e8\u06d6\u06e2\u06e7\u06e8\u06d7\u06e0\u06e4";
                                    continue outer;
                                case -675094574:
                                    // The other exit of the cancel check. This string equals the
                                    // one the PrimaryColor case stores next, so this branch
                                    // continues exactly like that case would.
                                    s = "\u06e0\u06db\u06e7\u06e7\u06d9\u06d7\u06d9\u06df\u06e6\u06d8\u06d6\u06e6\u06e6\u06eb\u06d6\u06e5\u06d8\u06eb\u06e2\u06dc\u06db\u06d6\u06e0\u06ec\u06dc\u06e2\u06db\u06dc\u06d7\u06e6\u06d7\u06e5\u06d9\u06e4\u06e5\u06d8\u06e4\u06d9\u06eb\u06e8\u06ec\u06e0\u06d7\u06ec\u06e8\u06e1\u06e8\u06e4\u06df\u06e8\u06da\u06e7\u06d8\u06dc\u06dc\u06e6\u06d6";
                                    continue outer;
                                // Innermost loop of the cancel check. It holds the comparison with
                                // the action code and reports back by setting s1 and continuing
                                // cancelCheck.
                                case 1699142972:
                                    {
                                        // Initial state of the comparison loop, hashed with its
                                        // own XOR constant.
                                        String s2 = "\u06df\u06e4\u06e2\u06df\u06e7\u06e1\u06e5\u06e4\u06e8\u06d8\u06e5\u06eb\u06e5\u06d8\u06e4\u06e4\u06e6\u06d6\u06e6\u06e1\u06d8\u06d8\u06d6\u06d7\u06e7\u06e6\u06e8\u06d8\u06e2\u06db\u06e4\u06ec\u06e7\u06d7\u06e1\u06df\u06db\u06e2\u06e2\u06da\u06e7\u06d9\u06e5\u06eb\u06ec\u06e8\u06d8\u06d8\u06eb\u06dc\u06df\u06e2\u06df";
                                        while (true) {
                                            switch (s2.hashCode() ^ 0xcfc1d301) {
                                                case -1856334702:
                                                    s1 = "\u06e6\u06db\u06d7\u06d9\u06eb\u06d6\u06e5\u06e2\u06e6\u06d8\u06e1\u06dc\u06e5\u06d8\u06d6\u06ec\u06d8\u06db\u06dc\u06e5\u06d8\u06e1\u06da\u06d8\u06d8\u06e4\u06e2\u06e0\u06df\u06d7\u06d8\u06d8\u06db\u06e4\u06e1\u06d8\u06db\u06db\u06e5\u06d8\u06e4\u06e0\u06e6\u06d8\u06e5\u06df\u06e0\u06e1\u06e4\u06e7\u06d9\u06db\u06d6\u06d8\u06ec\u06e5\u06dc";
                                                    continue cancelCheck;
                                                case -1793439925:
                                                    // Tests the action against 3, ACTION_CANCEL. The
                                                    // outcome picks one of two next states for s2.
                                                    // Through the cases that set s1 and then s, this
                                                    // decides which outer case runs after the check.
                                                    s2 = action != 3
                                                            ? "\u06e4\u06d7\u06d8\u06d8\u06d7\u06df\u06da\u06db\u06eb\u06e2\u06d7\u06dc\u06da\u06ec\u06e8\u06d8\u06df\u06dc\u06e7\u06d8\u06e0\u06d9\u06e6\u06d8\u06d6\u06d9\u06dc\u06eb\u06e7\u06e5\u06e1\u06dc\u06e0\u06d7\u06e4\u06e7\u06d8\u06db\u06e1\u06d8\u06e4\u06e5\u06eb\u06e2\u06d6\u06e5\u06d8"
                                                            : "\u06e8\u06e4\u06dc\u06df\u06e2\u06db\u06e1\u06e2\u06e7\u06e4\u06d6\u06e5\u06e4\u06e2\u06eb\u06e8\u06d6\u06da\u06d7\u06e4\u06d8\u06e4\u06e5\u06d6\u06d8\u06e4\u06e0\u06e8\u06d8\u06d9\u06eb\u06d7\u06e7\u06d8\u06da\u06eb\u06e5\u06df\u06e7\u06d7\u06eb\u06e6\u06e5\u06d9\u06dc\u06e7\u06e0\u06d9\u06e6\u06e8\u06d8";
                                                    continue;
                                                case -1150307202:
                                                    s2 = "\u06ec\u06db\u06d8\u06d8\u06e8\u06d7\u06e6\u06d8\u06e0\u06db\u06e7\u06df\u06e1\u06dc\u06e2\u06da\u06e1\u06d8\u06d9\u06df\u06e4\u06e0\u06eb\u06d9\u06da\u06da\u06eb\u06e4\u06e7\u06da\u06db\u06e5";
                                                    continue;
                                                case 1599319433:
                                                    s1 = "\u06eb\u06db\u06eb\u06e2\u06ec\u06e4\u06e2\u06e2\u06dc\u06d8\u06da\u06e5\u06e0\u06e5\u06e6\u06e8\u06d8\u06d8\u06e8\u06d8\u06d8\u06e5\u06e8\u06df\u06e8\u06d7\u06da\u06e1\u06d9\u06e6\u06d6\u06dc\u06e5\u06d6\u06e7\u06d8\u06d8\u06d8\u06db\u06e8";
                                                    continue cancelCheck;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Reached only by a jump to this case's own label value, never by
                                // fall-through: the block above has no exit other than labelled
                                // continues.
                                case 1784530781:
                                    // A pure transition inside the cancel check. The loop goes
                                    // round again with the new s1.
                                    s1 = "\u06d8\u06df\u06d6\u06d8\u06e2\u06e7\u06eb\u06eb\u06d6\u06d8\u06d8\u06e4\u06d8\u06df\u06e1\u06e2\u06d8\u06d8\u06e5\u06e2\u06e6\u06d8\u06eb\u06d6\u06e5\u06d8\u06db\u06d6\u06e5\u06ec\u06e1\u06e5\u06d8\u06db\u06d8\u06d6\u06d7\u06df\u06ec\u06d9\u06d8\u06e1\u06d8\u06df\u06df\u06e1\u06d8\u06d6\u06dc\u06e0\u06d9\u06da\u06e5\u06e0\u06e4\u06e5\u06d9\u06eb\u06dc\u06d8\u06e5\u06d6\u06df";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                // Shows the pressed color by recoloring the shared drawable in place. The color
                // stays until another color case or setBackgroundColor changes it.
                case -258995416:
                    roundButtonDrawable.setColor(SecondaryColor);
                    s = "\u06e6\u06dc\u06d6\u06d8\u06da\u06eb\u06d6\u06db\u06e1\u06e1\u06eb\u06e2\u06da\u06d7\u06e7\u06db\u06e5\u06e4\u06e6\u06df\u06df\u06d6\u06d8\u06e4\u06d7\u06e7\u06d7\u06d9\u06d7\u06e4\u06e1\u06d7\u06e0\u06e0\u06d8\u06e7\u06e8";
                    continue;
                case -236541193:
                    // Leaves the switch without touching flag, so the method returns whatever flag
                    // holds at that point: false, or the value copied from super.onTouchEvent.
                    break;
                case -138527639:
                    // Forces a true result. Returning true from onTouchEvent tells the framework
                    // the view consumed the event, so it keeps receiving the rest of that gesture.
                    flag = true;
                    break;
                // Down check. It is built like the cancel check, and its inner loops also end only
                // through continue outer.
                case -20583969:
                    {
                        // Initial state of the down check. It uses its own XOR constant, so its
                        // case labels do not clash with the outer ones.
                        String s1 = "\u06e8\u06ec\u06df\u06e0\u06da\u06e6\u06d8\u06d8\u06e4\u06dc\u06d8\u06df\u06dc\u06df\u06d9\u06d9\u06e4\u06d9\u06da\u06dc\u06d9\u06d7\u06e5\u06df\u06ec\u06e1\u06d8\u06e0\u06dc\u06e5\u06d7\u06eb\u06e2\u06e5\u06d8\u06e5\u06da\u06d9\u06dc\u06d8\u06da\u06df\u06dc\u06da\u06eb\u06dc\u06d8\u06e5\u06d7\u06d6\u06db\u06e6\u06e2";
                        downCheck:
                        while (true) {
                            switch (s1.hashCode() ^ 0x37c2909f) {
                                case -1587701338:
                                    s1 = "\u06d9\u06e5\u06e7\u06df\u06eb\u06e4\u06e2\u06ec\u06e6\u06df\u06d6\u06e8\u06ec\u06e2\u06ec\u06d8\u06e4\u06eb\u06d6\u06d6\u06d8\u06e2\u06d8\u06e0\u06eb\u06e1\u06d8\u06d9\u06e2\u06e5\u06d8\u06da\u06d8\u06d6\u06ec\u06dc\u06e4\u06e1\u06e7\u06e5\u06d8\u06e2\u06e1\u06d8\u06ec\u06e1\u06d9\u06d7\u06eb\u06e1\u06d8";
                                    continue;
                                case 6476387:
                                    // One exit of the down check. It sets the outer state and
                                    // returns to the outer loop.
                                    s = "\u06d8\u06e0\u06d7\u06d9\u06d8\u06d8\u06e5\u06d9\u06e5\u06d8\u06e7\u06e1\u06d8\u06dc\u06df\u06e5\u06d8\u06e0\u06e4\u06e5\u06d8\u06e0\u06d6\u06e2\u06e4\u06e8\u06e8\u06d8\u06e7\u06da\u06d6\u06d8\u06e1\u06df\u06e7\u06e5\u06e8\u06e8\u06df\u06d9\u06e5\u06e0\u06ec\u06dc\u06e5\u06e2\u06e8\u06d8\u06d7\u06e8\u06da\u06d8\u06e7\u06d8";
                                    continue outer;
                                case 301243741:
                                    // The other exit of the down check. The outer case that runs
                                    // next depends on which of these two strings was stored.
                                    s = "\u06e1\u06d8\u06d8\u06da\u06d9\u06e8\u06d8\u06e7\u06ec\u06d9\u06e2\u06d6\u06d7\u06db\u06e4\u06d8\u06e1\u06e4\u06d8\u06d8\u06e6\u06d9\u06dc\u06d8\u06e6\u06d6\u06d7\u06e0\u06df\u06d7\u06d7\u06e2\u06e6\u06d8\u06e4\u06d8\u06e5\u06d8\u06ec\u06e1\u06d8\u06d7\u06e0\u06e5\u06d8\u06e1\u06e4\u06e1\u06ec\u06e0\u06e0\u06db\u06d7";
                                    continue outer;
                                case 868018607:
                                    {
                                        String s2 = "\u06e8\u06e8\u06e1\u06d8\u06e7\u06db\u06dc\u06dc\u06e6\u06dc\u06e8\u06e1\u06e8\u06d8\u06e1\u06d9\u06eb\u06d9\u06d8\u06d8\u06e6\u06e4\u06e6\u06e8\u06d9\u06db\u06dc\u06e2\u06d7\u06e5\u06e4\u06ec\u06eb\u06d6\u06dc\u06e4\u06e5\u06d8";
                                        while (true) {
                                            switch (s2.hashCode() ^ 0x54885752) {
                                                case -1682806362:
                                                    // Tests for ACTION_DOWN (0). action also starts at
                                                    // 0, so this test tells a real down event apart only
                                                    // if the reading case ran first. For example, a
                                                    // pointer-down event for a second finger has a value
                                                    // other than 0 and takes the other branch.
                                                    s2 = action != 0
                                                            ? "\u06d6\u06d8\u06df\u06d7\u06eb\u06e6\u06e6\u06e6\u06db\u06e4\u06d7\u06e6\u06d8\u06e0\u06e4\u06e5\u06e7\u06e6\u06dc\u06ec\u06d6\u06e6\u06e1\u06e1\u06e5\u06e4\u06e6\u06e8\u06e8\u06eb\u06db\u06e6\u06e4\u06e8\u06dc\u06d9\u06e6\u06d8\u06e6\u06e7\u06d6\u06d8\u06e6\u06e0\u06e6\u06d8\u06eb\u06dc\u06e1\u06e0\u06e5\u06e2\u06df\u06da\u06e7\u06e7\u06eb\u06df"
                                                            : "\u06d8\u06e8\u06d7\u06e7\u06df\u06e6\u06e6\u06d7\u06e8\u06eb\u06e1\u06e5\u06e0\u06e5\u06d8\u06e7\u06dc\u06e5\u06d8\u06dc\u06d6\u06dc\u06e5\u06e6\u06e8\u06d8\u06e6\u06e2\u06d7\u06dc\u06e0\u06dc\u06e0\u06e8\u06d8\u06e2\u06e6\u06d8\u06ec\u06d6\u06e8\u06d8\u06e4\u06ec\u06e0";
                                                    continue;
                                                case -1395625734:
                                                    // Sends the down check to its next state. The check
                                                    // keeps running until one of its continue outer
                                                    // exits is reached.
                                                    s1 = "\u06e2\u06e1\u06dc\u06d9\u06e0\u06d8\u06df\u06e5\u06e1\u06d8\u06e0\u06e8\u06e2\u06e8\u06e0\u06e8\u06d8\u06e7\u06d8\u06e2\u06d6\u06da\u06e0\u06df\u06e1\u06db\u06e1\u06da\u06dc\u06d8\u06db\u06db\u06dc\u06d8\u06e7\u06db\u06e5\u06d9\u06e1\u06e8\u06d8\u06e8\u06e0\u06dc\u06ec\u06e2\u06d6\u06d8\u06d8\u06df\u06d6\u06e0\u06db\u06e8\u06d8";
                                                    continue downCheck;
                                                case 1040892468:
                                                    s1 = "\u06eb\u06d6\u06d8\u06d8\u06df\u06e8\u06e8\u06d8\u06e0\u06dc\u06e1\u06d8\u06e5\u06da\u06e4\u06d8\u06e0\u06e8\u06d6\u06ec\u06dc\u06e7\u06e4\u06e0\u06e6\u06e7\u06d8\u06df\u06ec\u06e7\u06db\u06d8\u06e7";
                                                    continue downCheck;
                                                case 1450809232:
                                                    s2 = "\u06d6\u06dc\u06d9\u06dc\u06d8\u06d7\u06e7\u06e0\u06e6\u06d8\u06d8\u06e7\u06e0\u06e7\u06d7\u06e6\u06d8\u06d6\u06d9\u06d7\u06df\u06d8\u06e6\u06e2\u06e5\u06ec\u06e1\u06d6\u06da\u06e6\u06e5\u06e0\u06da\u06d9\u06df\u06df\u06db\u06e6\u06d8\u06e4\u06e7\u06d6\u06d8\u06da\u06df\u06ec\u06db\u06da\u06d8\u06da\u06e8\u06e8\u06d8\u06e5\u06e0\u06e1\u06e2\u06d7\u06ec";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                default:
                                    continue;
                            }
                        }
                    }
                // Entered only by a matching hash, not by fall-through, because the down-check
                // block above never completes normally.
                case 232764269:
                    // Removes any color filter from the drawable, so only its own fill color shows
                    // after the recolor.
                    roundButtonDrawable.setColorFilter(null);
                    s = "\u06e0\u06ec\u06eb\u06e6\u06e2\u06d6\u06d9\u06d8\u06eb\u06e4\u06da\u06d8\u06d8\u06e0\u06d8\u06e8\u06ec\u06e0\u06e1\u06d8\u06e1\u06e6\u06dc\u06d9\u06e2\u06eb\u06df\u06df\u06e7\u06e4\u06e8\u06e5\u06d8\u06df\u06dc\u06df\u06d8\u06e7\u06d8\u06dc\u06d9\u06d6\u06e6\u06e6\u06e7\u06dc\u06d8\u06ec\u06e5\u06d6";
                    continue;
                case 586929934:
                    // Reads the action once for all three checks. getAction() includes
                    // pointer-index bits for secondary pointers, so only the primary-pointer forms
                    // equal 0, 1 or 3.
                    action = event.getAction();
                    s = "\u06e6\u06d6\u06e0\u06df\u06e7\u06e5\u06d8\u06df\u06df\u06e8\u06e1\u06e1\u06db\u06e1\u06eb\u06e5\u06da\u06dc\u06e7\u06d8\u06d9\u06e8\u06d6\u06db\u06e0\u06da\u06df\u06e1\u06d9\u06eb\u06d7";
                    continue;
                // Up check, built like the other two. It chooses the outer path for ACTION_UP.
                case 901116051:
                    {
                        // Initial state of the up check. Its exits set s and continue the outer
                        // loop.
                        String s1 = "\u06ec\u06df\u06ec\u06e5\u06e8\u06e8\u06e5\u06e1\u06d7\u06e6\u06eb\u06df\u06d7\u06e8\u06ec\u06e8\u06ec\u06d6\u06ec\u06d8\u06d8\u06dc\u06eb\u06d9\u06d7\u06e5\u06ec\u06d7\u06e5\u06dc\u06d8\u06dc\u06dc\u06e1\u06d8\u06db\u06e4\u06e5\u06d8\u06e6\u06db\u06e5\u06e7\u06e0\u06df\u06e5\u06df\u06e1\u06da\u06e5\u06e7\u06d8";
                        upCheck:
                        while (true) {
                            switch (s1.hashCode() ^ 0x5b14e39c) {
                                case -1787431980:
                                    s = "\u06e0\u06da\u06d6\u06d8\u06e6\u06db\u06e1\u06dc\u06d6\u06e0\u06e0\u06d6\u06e6\u06d9\u06e4\u06d8\u06db\u06ec\u06e1\u06d8\u06d8\u06dc\u06d7\u06df\u06d9\u06e4\u06d7\u06da\u06e8\u06d8\u06db\u06dc\u06dc";
                                    continue outer;
                                case -1572817347:
                                    s = "\u06e6\u06d8\u06d8\u06e6\u06e8\u06e8\u06db\u06e0\u06df\u06dc\u06eb\u06df\u06d8\u06e6\u06e7\u06e7\u06e6\u06d8\u06eb\u06ec\u06eb\u06e2\u06e1\u06e0\u06d7\u06ec\u06eb\u06e1\u06e5\u06e5\u06d8";
                                    continue outer;
                                case 542005706:
                                    s1 = "\u06e4\u06e0\u06d8\u06df\u06e5\u06dc\u06ec\u06eb\u06e6\u06e6\u06e2\u06da\u06e6\u06eb\u06e7\u06e1\u06d7\u06eb\u06dc\u06e6\u06eb\u06d9\u06e5\u06e4\u06dc\u06d6\u06e7\u06e2\u06e2\u06d9\u06e4\u06e6\u06e7\u06d8\u06d9\u06eb\u06e6\u06e0\u06e2\u06dc\u06d8\u06da\u06e4\u06e6\u06d8\u06e1\u06df\u06e6\u06e8\u06ec\u06e8\u06d8";
                                    continue;
                                case 915491278:
                                    {
                                        String s2 = "\u06d9\u06da\u06df\u06e0\u06ec\u06e4\u06e5\u06e5\u06d8\u06e1\u06df\u06e6\u06d8\u06d6\u06e5\u06d6\u06d8\u06e1\u06d7\u06e2\u06df\u06dc\u06dc\u06e8\u06d8\u06d8\u06e6\u06e5\u06ec\u06d7\u06e0\u06d6\u06d8\u06dc\u06e6\u06d8\u06d8\u06da\u06e6\u06e1\u06db\u06e0\u06eb\u06db";
                                        while (true) {
                                            switch (s2.hashCode() ^ 0xd7484dee) {
                                                case -1836692286:
                                                    s1 = "\u06dc\u06e2\u06e8\u06e2\u06da\u06e8\u06d8\u06eb\u06e2\u06e7\u06dc\u06e2\u06ec\u06ec\u06da\u06e4\u06da\u06e1\u06dc\u06e1\u06dc\u06df\u06da\u06ec\u06da\u06db\u06df\u06eb\u06e4\u06d7\u06d8\u06db\u06e5\u06e8\u06e8\u06e2\u06eb\u06e8\u06d8\u06e5\u06da\u06e0\u06dc\u06d8\u06e1\u06db\u06e4\u06e7\u06d9\u06d8\u06d6\u06d8\u06da\u06df\u06e7";
                                                    continue upCheck;
                                                case -1162455698:
                                                    s2 = "\u06d9\u06dc\u06d7\u06db\u06d6\u06dc\u06e1\u06db\u06d6\u06e0\u06da\u06e1\u06e4\u06dc\u06ec\u06e1\u06df\u06dc\u06eb\u06d9\u06d6\u06e6\u06e6\u06e0\u06e2\u06eb\u06e6\u06e1\u06ec\u06e0\u06e4\u06d9\u06ec\u06dc\u06e7\u06df\u06da\u06d6\u06d8\u06e0\u06e4\u06ec";
                                                    continue;
                                                case 1370682320:
                                                    // Tests for ACTION_UP (1). As with the other checks,
                                                    // the result only chooses the next s2. The color
                                                    // change itself happens later, in whichever outer
                                                    // case the chosen path reaches.
                                                    s2 = action != 1
                                                            ? "\u06db\u06e4\u06e8\u06d8\u06df\u06e7\u06df\u06d9\u06d9\u06e7\u06ec\u06e7\u06dc\u06d8\u06da\u06eb\u06ec\u06e6\u06ec\u06dc\u06d8\u06da\u06e1\u06e0\u06e8\u06da\u06eb\u06d7\u06e7\u06dc\u06d8\u06e6\u06eb\u06e8\u06d7\u06e4\u06db\u06d6\u06e4\u06e1\u06d8\u06e8\u06e2\u06e4\u06db\u06e0\u06db\u06e7\u06e4\u06d6\u06d8\u06ec\u06e2\u06da"
                                                            : "\u06dc\u06df\u06e8\u06e0\u06ec\u06e2\u06e6\u06e7\u06eb\u06ec\u06da\u06d8\u06d8\u06d9\u06e7\u06e5\u06e6\u06e2\u06e5\u06d8\u06dc\u06e7\u06e6\u06e2\u06da\u06d6\u06e4\u06d8\u06da\u06da\u06d6\u06d8\u06e1\u06e0\u06e1\u06eb\u06e8\u06d8\u06d6\u06e7\u06d8\u06e4\u06db\u06df\u06da\u06df\u06df\u06db\u06eb\u06e4\u06dc\u06df\u06dc\u06d8\u06e0\u06e5\u06dc";
                                                    continue;
                                                case 1840378357:
                                                    s1 = "\u06e6\u06eb\u06e7\u06ec\u06e6\u06e1\u06d8\u06db\u06d8\u06d9\u06d9\u06e8\u06e8\u06d8\u06dc\u06dc\u06e6\u06d8\u06e4\u06d8\u06d6\u06d8\u06df\u06eb\u06e1\u06e2\u06d6\u06e5\u06d8\u06e6\u06e4\u06e2\u06d9\u06eb\u06e6\u06da\u06e5\u06d6\u06df\u06e6\u06d6\u06d8\u06d8\u06e6\u06dc\u06ec";
                                                    continue upCheck;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                default:
                                    continue;
                            }
                        }
                    }
                // A pure transition. It moves the outer loop on without doing any work.
                case 1014643453:
                    s = "\u06e2\u06d6\u06dc\u06d8\u06e5\u06e2\u06e8\u06e8\u06e1\u06dc\u06d8\u06d6\u06d8\u06e6\u06ec\u06e8\u06d8\u06ec\u06d9\u06e8\u06db\u06dc\u06e5\u06e1\u06e5\u06e6\u06e2\u06e8\u06e5\u06d8\u06d7\u06e5\u06d8\u06d8";
                    continue;
                case 1236166050:
                    // Lets TextView handle the event as well, for click and long-click handling
                    // and listeners, and keeps its result. Another case can still replace flag
                    // before a break ends the switch.
                    flag = super.onTouchEvent(event);
                    s = "\u06db\u06e8\u06e6\u06d8\u06d8\u06e4\u06d9\u06e1\u06eb\u06e0\u06eb\u06eb\u06e7\u06d8\u06ec\u06db\u06dc\u06db\u06d8\u06dc\u06e4\u06e4\u06e2\u06d7\u06e4\u06d8\u06e5\u06e4\u06e7\u06db\u06e5\u06d8\u06df\u06da\u06e8\u06d8\u06d8\u06da\u06e6\u06e7\u06e0\u06d8\u06e2\u06e8\u06d6\u06d8\u06e8\u06e2\u06ec\u06e5\u06da\u06e1\u06d7\u06d8\u06e6\u06d8\u06d8\u06d6\u06e7";
                    continue;
                default:
                    continue;
            }
            // Reached only after a break in the switch, since every continue skips it.
            return flag;
        }
    }

    /**
     * Turns the solid fill into a gradient with three forwarded calls: type, orientation and
     * colors. gradientType is passed as a raw int, so it must be a value the drawable accepts.
     * None of the three values is checked here.
     */
    public void setGradient(int gradientType, GradientDrawable.Orientation orientation, int[] colors) {
        // Initial state. Three working cases each make one forwarding call, then the return case
        // ends the method.
        String s = "\u06eb\u06db\u06d9\u06ec\u06ec\u06da\u06ec\u06da\u06e1\u06e6\u06d7\u06df\u06e6\u06db\u06e5\u06dc\u06e5\u06d8\u06e4\u06d8\u06e2\u06da\u06d8\u06d6\u06d8\u06e6\u06dc\u06d8\u06d8\u06d9\u06e8\u06e1\u06eb\u06d9\u06e7\u06dc\u06e2\u06df\u06d9\u06e6\u06e7\u06df\u06e7\u06eb";
        while (true) {
            switch (s.hashCode() ^ 0x52 ^ 0x161 ^ 0xea ^ 0x248052b) {
                case -1874925968:
                    s = "\u06d6\u06e5\u06e2\u06db\u06e2\u06d7\u06df\u06e0\u06db\u06da\u06da\u06dc\u06d8\u06d8\u06e4\u06eb\u06db\u06db\u06e8\u06d6\u06ec\u06d6\u06db\u06d7\u06ec\u06e1\u06e5\u06d6\u06d8\u06d9\u06e6\u06d6\u06d7\u06d9\u06da\u06e7\u06d9\u06eb\u06d9\u06e7\u06e7\u06e5\u06dc\u06df\u06d7\u06eb\u06d6\u06d8\u06d8\u06eb\u06e5\u06d8\u06db\u06dc\u06db\u06dc\u06df\u06eb";
                    continue;
                case -1840321252:
                    // The colors array goes to the drawable without any null or length check in
                    // this method.
                    roundButtonDrawable.setColors(colors);
                    s = "\u06e2\u06e7\u06e7\u06d7\u06e5\u06eb\u06e0\u06db\u06e8\u06d9\u06e1\u06d9\u06e4\u06d8\u06e1\u06d8\u06dc\u06d6\u06d9\u06db\u06d8\u06d8\u06dc\u06e2\u06df\u06e8\u06e2\u06e1\u06d8\u06dc\u06e1\u06e7\u06d8\u06e7\u06e1\u06d8\u06d8\u06dc\u06eb\u06e1\u06d8\u06da\u06d9\u06e5\u06e4\u06d8\u06d8\u06d8\u06d9\u06e5\u06df\u06e6\u06e8\u06d6\u06d8\u06dc\u06e7\u06dc\u06d8\u06db\u06e1\u06d9";
                    continue;
                case -1639410126:
                    s = "\u06df\u06e1\u06d7\u06df\u06d7\u06e6\u06d8\u06e4\u06eb\u06d6\u06d8\u06e5\u06df\u06e6\u06dc\u06db\u06dc\u06d6\u06da\u06e8\u06d8\u06e8\u06df\u06dc\u06d8\u06db\u06d9\u06d9\u06e6\u06e6\u06dc\u06d8\u06ec\u06e4\u06e1\u06d8\u06d6\u06e2\u06e5\u06e8\u06dc\u06e2\u06eb\u06e6\u06da\u06d6\u06e6\u06e0\u06d7\u06e7\u06d7\u06d8\u06dc\u06e2\u06d9\u06e8\u06df\u06e7\u06e2\u06d6";
                    continue;
                case -820796807:
                    s = "\u06eb\u06e5\u06eb\u06db\u06e8\u06eb\u06da\u06df\u06e6\u06df\u06d9\u06d8\u06e6\u06df\u06e0\u06e1\u06e2\u06d8\u06db\u06e6\u06d8\u06ec\u06e0\u06db\u06e1\u06ec\u06e6\u06dc\u06d9\u06e6";
                    continue;
                case 249310972:
                    // The gradient type is forwarded unchanged.
                    roundButtonDrawable.setGradientType(gradientType);
                    s = "\u06e0\u06dc\u06db\u06d8\u06ec\u06e4\u06d7\u06da\u06d6\u06d8\u06da\u06e5\u06e1\u06dc\u06e8\u06e1\u06d8\u06e4\u06e7\u06dc\u06e0\u06e2\u06e4\u06d6\u06e0\u06e8\u06d7\u06d6\u06d8\u06d8\u06dc\u06e0\u06e8\u06d8";
                    continue;
                case 1361215088:
                    s = "\u06d8\u06df\u06db\u06ec\u06e7\u06e5\u06d8\u06ec\u06df\u06d8\u06d8\u06e2\u06e8\u06e6\u06d8\u06e5\u06dc\u06e7\u06d8\u06d9\u06d6\u06d8\u06e8\u06e0\u06d9\u06e1\u06d8\u06eb\u06d9\u06e0\u06df\u06eb\u06e0\u06e1\u06e5\u06e4\u06e8\u06d8\u06df\u06eb\u06dc\u06d8\u06db\u06e2\u06e0\u06d9\u06dc\u06d8";
                    continue;
                case 1422111015:
                    return;
                case 1929434231:
                    // Sets the direction in which the colors run, using GradientDrawable's
                    // Orientation enum.
                    roundButtonDrawable.setOrientation(orientation);
                    s = "\u06e4\u06d9\u06d6\u06d8\u06e0\u06ec\u06d9\u06e8\u06e7\u06e0\u06e6\u06e8\u06d8\u06d9\u06d7\u06df\u06d9\u06d6\u06e7\u06e6\u06e7\u06e2\u06db\u06d7\u06d8\u06e4\u06e0\u06e5\u06e5\u06d8\u06e0\u06e7\u06e5\u06eb\u06db\u06e1\u06e1\u06e4\u06e2\u06e6\u06e1\u06e0\u06eb\u06eb\u06d9\u06eb\u06ec\u06d8\u06ec\u06eb\u06e0\u06d6\u06e7";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Sets the border width and color in one call. Neither value is range-checked here, so a width
     * of 0 or below reaches the drawable as given.
     */
    public void setStrokeData(int width, int color) {
        String s = "\u06d7\u06e2\u06e1\u06db\u06e7\u06d9\u06db\u06ec\u06e5\u06eb\u06e2\u06d8\u06d8\u06e5\u06df\u06d7\u06e0\u06d9\u06e6\u06d8\u06d6\u06e2\u06e1\u06d8\u06e1\u06e7\u06dc\u06d8\u06e2\u06e5\u06dc\u06d8\u06dc\u06e1\u06ec";
        while (true) {
            switch (s.hashCode() ^ 0x1a7 ^ 0x2a0 ^ 0x366 ^ 0x8e8e372f) {
                case -1630478655:
                    s = "\u06df\u06dc\u06e7\u06d8\u06da\u06e6\u06d6\u06d8\u06ec\u06e1\u06e8\u06d8\u06dc\u06e1\u06d6\u06d8\u06dc\u06e7\u06e5\u06d8\u06df\u06e1\u06e6\u06e2\u06da\u06e7\u06dc\u06e4\u06e6\u06d8\u06eb\u06d8\u06d6\u06d8\u06d8\u06df\u06e7\u06e4\u06d6\u06ec\u06e5\u06e5\u06df";
                    continue;
                case -594965186:
                    s = "\u06e1\u06e8\u06df\u06d8\u06d9\u06d7\u06e5\u06da\u06d9\u06e7\u06e8\u06d8\u06e0\u06e5\u06e0\u06e5\u06eb\u06e6\u06eb\u06da\u06d7\u06ec\u06d7\u06e5\u06d8\u06e8\u06d8\u06e4\u06d7\u06df\u06d6\u06da\u06e5\u06e5\u06d8\u06e5\u06e8\u06e8\u06d8\u06eb\u06da\u06da\u06db\u06e8\u06d9\u06eb\u06d8\u06e5\u06e7\u06da\u06d6\u06d8\u06e8\u06e7\u06df\u06e0\u06d6\u06ec";
                    continue;
                case -301797335:
                    // The single working case. The other cases only move the state on until the
                    // return.
                    roundButtonDrawable.setStrokeData(width, color);
                    s = "\u06e7\u06e7\u06da\u06e6\u06e5\u06eb\u06e4\u06e6\u06d9\u06e0\u06e5\u06e5\u06d7\u06e5\u06d7\u06e5\u06dc\u06ec\u06d7\u06eb\u06e6\u06e1\u06e0\u06e6\u06e8\u06e0\u06d7\u06da\u06e6\u06e7";
                    continue;
                case 1275247190:
                    return;
                case 2107427077:
                    s = "\u06e0\u06e8\u06d9\u06d8\u06eb\u06d6\u06d8\u06e8\u06df\u06e5\u06d8\u06e4\u06e4\u06df\u06ec\u06dc\u06e5\u06df\u06d7\u06dc\u06e8\u06d6\u06d8\u06e4\u06dc\u06d6\u06e1\u06db\u06e5\u06d8\u06e5\u06e5\u06e8\u06d8\u06e7\u06e1\u06e8\u06d8\u06e4\u06eb\u06e5\u06d8\u06ec\u06e1\u06e1\u06d8\u06db\u06d7\u06d8\u06e6\u06da\u06e1\u06dc\u06dc";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Gives each corner its own radius. Every int is widened to a float local in its own case,
     * then one case builds the radii array from the four locals. That builder reads all four, so
     * their assignment cases must run first. Any corner not yet assigned would contribute its
     * start value of 0, which is a square corner.
     */
    public void setEachCornerRadius(int bTLRadius, int bTRRadius, int bBLRadius, int bBRRadius) {
        String s = "\u06eb\u06d8\u06e0\u06e7\u06da\u06ec\u06e8\u06e4\u06d7\u06d8\u06e2\u06da\u06ec\u06db\u06e5\u06eb\u06dc\u06dc\u06e7\u06e6\u06e1\u06e1\u06df\u06e7\u06e5\u06dc\u06d6\u06d8\u06db\u06e1\u06d9\u06d6\u06e4\u06e7\u06df\u06e4\u06d7\u06df\u06da\u06e7\u06eb\u06e4\u06eb\u06d6\u06dc\u06eb\u06df\u06e2\u06e6\u06d8\u06d8\u06e5\u06e2\u06d6\u06db\u06e7";
        // Float copies of the corner radii. They start at 0 so the array builder always has a
        // value to read.
        float tl = 0;
        float tr = 0;
        float bl = 0;
        float br = 0;
        while (true) {
            switch (s.hashCode() ^ 7 ^ 0x3c3 ^ 0x212 ^ 0xa67f3c3d) {
                case -1789305603:
                    s = "\u06eb\u06e7\u06da\u06dc\u06eb\u06e5\u06e0\u06ec\u06e2\u06e1\u06d6\u06db\u06e6\u06eb\u06e5\u06db\u06e0\u06eb\u06d6\u06d8\u06e2\u06e1\u06db\u06e5\u06d8\u06eb\u06e4\u06d8\u06d8\u06df\u06eb\u06db";
                    continue;
                case -1774085674:
                    s = "\u06e2\u06d7\u06d6\u06d8\u06da\u06e2\u06e0\u06d9\u06db\u06e8\u06d8\u06eb\u06d7\u06df\u06df\u06e0\u06dc\u06da\u06ec\u06d6\u06d8\u06dc\u06e5\u06d7\u06d7\u06e1\u06e2\u06ec\u06da\u06dc\u06e6\u06d7\u06dc\u06d8\u06da\u06e4\u06eb\u06dc\u06eb\u06e5\u06d8\u06e6\u06e6\u06dc\u06d8\u06e8\u06e0\u06e2";
                    continue;
                case -1505585645:
                    s = "\u06d6\u06e5\u06df\u06e5\u06e6\u06d6\u06d8\u06e0\u06ec\u06e7\u06db\u06d6\u06e6\u06d8\u06da\u06e7\u06dc\u06d7\u06e4\u06e5\u06d8\u06d8\u06e7\u06d6\u06d7\u06dc\u06d7\u06db\u06e1\u06d8\u06da\u06e8\u06da\u06e1\u06da\u06eb\u06e2\u06eb\u06dc";
                    // Widens the top-right radius to float. For example, 8 becomes 8.0f.
                    tr = bTRRadius;
                    continue;
                case -670885344:
                    s = "\u06e0\u06df\u06e7\u06e2\u06d6\u06e1\u06d8\u06d6\u06e2\u06db\u06ec\u06ec\u06e5\u06d8\u06eb\u06e5\u06d8\u06d6\u06e1\u06e7\u06d8\u06df\u06e1\u06e4\u06ec\u06e0\u06e8\u06d8\u06e4\u06e2\u06e5\u06e1\u06dc\u06d9\u06dc\u06d8\u06d8\u06e4\u06db\u06dc\u06d8";
                    continue;
                case -606096370:
                    s = "\u06e1\u06d6\u06e4\u06e4\u06ec\u06dc\u06d7\u06e7\u06d7\u06eb\u06eb\u06ec\u06df\u06e8\u06e1\u06e5\u06d7\u06e2\u06e5\u06eb\u06e2\u06e7\u06e8\u06d6\u06e8\u06df\u06e5\u06d8\u06e5\u06e0\u06d6";
                    continue;
                case -261526330:
                    s = "\u06e1\u06e0\u06e4\u06e4\u06db\u06dc\u06eb\u06e5\u06d8\u06da\u06d6\u06df\u06e1\u06d7\u06d9\u06d8\u06da\u06da\u06d6\u06d6\u06dc\u06e1\u06da\u06e8\u06ec\u06e4\u06ec\u06e4\u06df\u06dc\u06d8\u06ec\u06e6\u06d6\u06d8\u06e5\u06d9\u06ec\u06d7\u06d7\u06e8\u06e7\u06da\u06e4\u06e7\u06eb\u06e6\u06d8\u06eb\u06d6\u06db\u06da\u06da\u06d6\u06d7\u06da\u06e6\u06d8";
                    // Widens the top-left radius to float.
                    tl = bTLRadius;
                    continue;
                case -87328307:
                    // Widens the bottom-left radius to float. This value goes into the last pair
                    // of the array, not the third.
                    bl = bBLRadius;
                    s = "\u06d8\u06e4\u06e4\u06e1\u06eb\u06d6\u06d8\u06e0\u06e8\u06e2\u06dc\u06e2\u06e0\u06d7\u06e7\u06e0\u06eb\u06d6\u06da\u06d9\u06da\u06ec\u06e8\u06e1\u06d9\u06e8\u06dc\u06d8\u06e7\u06df\u06e7";
                    continue;
                case 417449451:
                    s = "\u06e1\u06d7\u06d8\u06d8\u06e0\u06e4\u06dc\u06d8\u06eb\u06d7\u06ec\u06d8\u06e5\u06d8\u06d8\u06da\u06da\u06ec\u06d8\u06dc\u06e7\u06d8\u06e5\u06e1\u06db\u06d7\u06d9\u06e7\u06d9\u06da\u06e1\u06da\u06ec\u06d8\u06d8\u06dc\u06dc\u06e7\u06d8\u06d9\u06d6\u06e4\u06e4\u06e5\u06e0\u06e7\u06d8\u06d8\u06e8\u06df\u06e4\u06d9\u06dc\u06da";
                    // Widens the bottom-right radius to float. This value goes into the third pair
                    // of the array.
                    br = bBRRadius;
                    continue;
                case 1376263132:
                    s = "\u06d9\u06dc\u06d6\u06e0\u06e5\u06d8\u06dc\u06db\u06d6\u06d7\u06d8\u06d6\u06d9\u06e4\u06dc\u06e6\u06e6\u06d9\u06e1\u06d7\u06e5\u06d8\u06e8\u06e8\u06e7\u06ec\u06eb\u06db\u06da\u06da\u06e2\u06e8\u06dc\u06ec\u06e5";
                    continue;
                case 1897666606:
                    return;
                case 2020462088:
                    // Each corner appears twice, as an x and a y radius, in the order top-left,
                    // top-right, bottom-right, bottom-left. For example, setEachCornerRadius(4, 8,
                    // 12, 16) gives {4,4,8,8,16,16,12,12}: the bottom pair is swapped relative to
                    // the parameter order.
                    roundButtonDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
                    s = "\u06e2\u06e2\u06e8\u06d8\u06e8\u06e5\u06e6\u06d8\u06e6\u06e0\u06e5\u06eb\u06ec\u06e7\u06e2\u06e2\u06e1\u06d8\u06e8\u06db\u06e5\u06d8\u06e2\u06d7\u06e7\u06d7\u06da\u06e1\u06d8\u06eb\u06e4\u06eb\u06e6\u06ec\u06d6\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Replaces any view's background while keeping its padding. The four paddings are saved into
     * an array, the drawable is installed, then the saved values are put back. The save must come
     * before setBackground, because View.setBackground can apply the drawable's own padding and
     * the original values would be lost.
     */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        // Null until the allocation case. Every padding[...] case indexes it, so the allocation
        // must run first or those cases throw a NullPointerException.
        int[] padding = null;
        String s = "\u06e4\u06e2\u06e6\u06d8\u06e0\u06e4\u06d8\u06d7\u06da\u06d8\u06db\u06d9\u06d8\u06e4\u06e5\u06e5\u06d8\u06e7\u06dc\u06db\u06e0\u06e1\u06e7\u06d8\u06e2\u06e5\u06dc\u06d8\u06d8\u06e0\u06df\u06e4\u06e0\u06df\u06e6\u06d8\u06e8\u06e7\u06d8\u06d8";
        while (true) {
            switch (s.hashCode() ^ 0x201 ^ 0x3d1 ^ 0x38 ^ 0x13cc5198) {
                case -1330939064:
                    // Installs the new background. From here on, the view's padding may already
                    // reflect the drawable rather than the saved values.
                    view.setBackground(drawable);
                    s = "\u06df\u06d8\u06e1\u06eb\u06e0\u06dc\u06e0\u06d9\u06e6\u06d8\u06d6\u06e6\u06e6\u06e7\u06dc\u06d8\u06df\u06db\u06e5\u06df\u06d6\u06e1\u06e1\u06e2\u06ec\u06e5\u06df\u06e8\u06dc\u06e4\u06e1";
                    continue;
                case -940961346:
                    return;
                case -669647622:
                    // Index 1 holds top. The array is indexed in setPadding's argument order:
                    // left, top, right, bottom.
                    padding[1] = view.getPaddingTop();
                    s = "\u06e4\u06dc\u06e0\u06db\u06eb\u06e0\u06df\u06db\u06d8\u06d8\u06db\u06e5\u06e7\u06e6\u06eb\u06d7\u06d8\u06e5\u06dc\u06eb\u06e5\u06d8\u06d6\u06e5\u06df\u06da\u06e0\u06e2\u06db\u06ec\u06e1\u06d8\u06e8\u06da\u06db\u06e1\u06eb\u06e6\u06db\u06da\u06e0\u06d7\u06d7";
                    continue;
                case -5702499:
                    s = "\u06e2\u06e1\u06dc\u06e2\u06d6\u06df\u06dc\u06da\u06d6\u06d8\u06dc\u06df\u06e5\u06d8\u06e2\u06ec\u06e1\u06ec\u06ec\u06e1\u06e2\u06e7\u06da\u06eb\u06e2\u06e2\u06dc\u06e7\u06d9\u06e8\u06dc\u06d6\u06d8\u06e5\u06ec\u06e5\u06d8\u06df\u06e2\u06e5";
                    continue;
                case 494009688:
                    // A fresh four-slot array on each call, so nothing is shared between views or
                    // between calls.
                    padding = new int[4];
                    s = "\u06ec\u06d9\u06d6\u06d8\u06dc\u06e4\u06e8\u06e6\u06e6\u06ec\u06e8\u06e7\u06dc\u06d8\u06e1\u06eb\u06e6\u06e0\u06e5\u06e4\u06df\u06e7\u06e1\u06eb\u06db\u06e6\u06e0\u06d9\u06e0\u06eb\u06e7\u06e1\u06ec\u06e6\u06e5\u06d8\u06db\u06e6\u06e5\u06d8";
                    continue;
                case 1292884738:
                    // Index 3 holds bottom, the last argument to setPadding.
                    padding[3] = view.getPaddingBottom();
                    s = "\u06e7\u06dc\u06d8\u06da\u06e4\u06df\u06dc\u06ec\u06e5\u06d8\u06e0\u06e7\u06e0\u06eb\u06dc\u06da\u06d9\u06d8\u06e4\u06e5\u06db\u06df\u06dc\u06d8\u06e7\u06d8\u06e7\u06ec\u06e6\u06ec\u06e0\u06d9\u06dc\u06e5\u06e0\u06e1\u06df\u06e0\u06d7\u06e1\u06e5\u06d8\u06df\u06e4\u06e8\u06d8\u06e7\u06d8\u06d7\u06da\u06ec\u06e1\u06df\u06dc\u06d8\u06e4\u06df\u06d6\u06d8";
                    continue;
                case 1431897826:
                    // Index 2 holds right.
                    padding[2] = view.getPaddingRight();
                    s = "\u06e0\u06dc\u06ec\u06d9\u06d6\u06d8\u06ec\u06d6\u06d6\u06d8\u06d7\u06dc\u06e5\u06db\u06db\u06e8\u06d9\u06d6\u06e7\u06d8\u06eb\u06eb\u06ec\u06db\u06e1\u06d9\u06d7\u06e5\u06e8\u06d8\u06dc\u06e7\u06da\u06df\u06e8\u06e8\u06d8\u06e5\u06e1\u06d8\u06d8";
                    continue;
                case 1481175182:
                    // Restores the saved values. This only helps if it runs after setBackground;
                    // if it ran before, the background change could alter the padding again.
                    view.setPadding(padding[0], padding[1], padding[2], padding[3]);
                    s = "\u06d7\u06d8\u06db\u06da\u06e7\u06d6\u06d8\u06da\u06da\u06e2\u06dc\u06da\u06e2\u06e1\u06df\u06e5\u06e4\u06d7\u06d8\u06e1\u06e5\u06eb\u06e2\u06e8\u06e5\u06d8\u06eb\u06d7\u06eb\u06df\u06d6\u06e1\u06e1\u06e7\u06eb\u06d9\u06e0\u06e6\u06e2\u06dc\u06e5\u06e1\u06d8\u06e8\u06e1\u06d8\u06e8\u06df\u06e8\u06d8\u06e4\u06df\u06d6\u06d8\u06eb\u06dc\u06d8\u06d8";
                    continue;
                case 1821205935:
                    // Index 0 holds left.
                    padding[0] = view.getPaddingLeft();
                    s = "\u06da\u06d7\u06e8\u06d8\u06e2\u06db\u06e0\u06da\u06e6\u06e5\u06dc\u06e7\u06dc\u06eb\u06e1\u06d8\u06eb\u06eb\u06d6\u06e1\u06e1\u06e7\u06e8\u06d8\u06e4\u06e8\u06e2\u06e8\u06db\u06e4\u06da\u06e8\u06e4\u06e5\u06ec\u06df\u06eb\u06eb\u06e7\u06e8\u06e8\u06d8\u06e2\u06e4\u06d6\u06d8\u06e8\u06d7\u06e5\u06d8\u06db\u06e1\u06d6\u06e2\u06db\u06d6";
                    continue;
                case 1915306631:
                    s = "\u06e1\u06e0\u06d7\u06e7\u06d8\u06e8\u06d8\u06e7\u06df\u06e7\u06db\u06dc\u06e7\u06e8\u06da\u06d8\u06d8\u06e1\u06da\u06e8\u06d8\u06d7\u06e1\u06e7\u06d7\u06df\u06e8\u06d8\u06e6\u06e8\u06d9\u06df\u06ec\u06da\u06d9\u06e1\u06e8\u06d8\u06e6\u06db\u06da";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Changes only the border color. Unlike setStrokeData, no width is passed.
     */
    public void setStrokeColors(int strokeColor) {
        String s = "\u06e2\u06e6\u06e4\u06d9\u06da\u06e2\u06d9\u06ec\u06e1\u06d8\u06d7\u06d6\u06e4\u06d7\u06e8\u06e4\u06ec\u06dc\u06e8\u06d8\u06df\u06dc\u06e5\u06d8\u06e0\u06e5\u06d6\u06db\u06d7\u06d6\u06d8\u06e2\u06e8\u06e7\u06d7\u06e2\u06db\u06e8\u06e5\u06da\u06db\u06e7\u06e1\u06d8\u06e0\u06e7\u06e5\u06d8\u06df\u06e8\u06db\u06da\u06e5\u06e0\u06eb\u06ec\u06e5\u06d8\u06e2\u06e4\u06dc\u06d8";
        while (true) {
            switch (s.hashCode() ^ 0x1cd ^ 0x105 ^ 0x349 ^ 0x8babcef9) {
                case 413881430:
                    // The single working case, forwarding the color unchanged.
                    roundButtonDrawable.setStrokeColor(strokeColor);
                    s = "\u06dc\u06eb\u06e6\u06d8\u06da\u06d8\u06ec\u06ec\u06dc\u06d8\u06df\u06e6\u06d8\u06d9\u06d9\u06e1\u06d8\u06d8\u06d9\u06d7\u06e4\u06e2\u06e6\u06d8\u06d6\u06d6\u06dc\u06d8\u06d6\u06d6\u06e7\u06d8\u06e1\u06d7\u06e5\u06e7\u06df\u06e4\u06df\u06d8\u06e2\u06e5\u06e5\u06d8\u06df\u06e8\u06d8\u06e0\u06e7\u06d8\u06d8\u06e5\u06dc\u06dc\u06d8\u06e8\u06e7\u06d9\u06da\u06eb\u06eb";
                    continue;
                case 518922639:
                    return;
                case 827572110:
                    s = "\u06e6\u06d7\u06e1\u06d8\u06da\u06e1\u06e0\u06d6\u06eb\u06e4\u06db\u06d6\u06d8\u06e8\u06e2\u06e8\u06eb\u06e5\u06e1\u06d8\u06eb\u06e8\u06e6\u06d8\u06e0\u06e2\u06e7\u06ec\u06e1\u06e8\u06d8\u06e0\u06db\u06e8\u06d7\u06e8\u06e5\u06d9\u06e1\u06d8";
                    continue;
                case 1665323522:
                    s = "\u06e6\u06da\u06d6\u06d8\u06d8\u06d7\u06e2\u06e2\u06eb\u06d7\u06d8\u06d9\u06dc\u06d8\u06db\u06d6\u06e1\u06d8\u06e2\u06db\u06e4\u06d9\u06e5\u06db\u06e6\u06e2\u06eb\u06d6\u06df\u06e5\u06dc\u06e0\u06e2\u06dc\u06db\u06eb\u06ec\u06dc\u06e6\u06da\u06e2\u06d6\u06e8\u06e6\u06e7\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Sets one radius for every corner through the drawable. init calls this with 10 once it has
     * stored the drawable, so this method relies on the field being non-null.
     */
    public void setRadius(int radius) {
        String s = "\u06e6\u06eb\u06e5\u06d8\u06df\u06d6\u06eb\u06e0\u06e8\u06ec\u06e1\u06d6\u06ec\u06dc\u06ec\u06e7\u06ec\u06e7\u06ec\u06e2\u06e6\u06e1\u06da\u06d6\u06d6\u06d8\u06d9\u06d9\u06db\u06e2\u06dc\u06e7\u06e6\u06e4\u06e6\u06d8\u06da\u06e6\u06d8";
        while (true) {
            switch (s.hashCode() ^ 0x20 ^ 0x2f ^ 0x11f ^ 0x18f683c2) {
                case -663014684:
                    return;
                case 437275338:
                    s = "\u06eb\u06e1\u06e4\u06d6\u06e8\u06e8\u06e0\u06e7\u06da\u06e1\u06dc\u06ec\u06d9\u06e6\u06da\u06da\u06e1\u06e0\u06d8\u06db\u06d6\u06e2\u06e4\u06e6\u06eb\u06e8\u06e1\u06d8\u06d9\u06e5\u06e1\u06d8";
                    continue;
                case 1302585203:
                    // The radius is passed through with no check. Both this call and
                    // setEachCornerRadius write the drawable's corners, so the corner shape comes
                    // from whichever of the two calls the drawable handles last.
                    roundButtonDrawable.setCornerRadius(radius);
                    s = "\u06e1\u06e8\u06e7\u06d8\u06d9\u06ec\u06e8\u06d6\u06d9\u06e2\u06ec\u06eb\u06db\u06e0\u06d8\u06d7\u06d6\u06e6\u06d9\u06e7\u06d9\u06e8\u06d9\u06d6\u06d8\u06d8\u06db\u06e6\u06eb\u06df\u06d8\u06e8\u06e1\u06e2\u06e5\u06d8\u06da\u06e2\u06dc\u06d8";
                    continue;
                case 2115744488:
                    s = "\u06eb\u06db\u06e0\u06e1\u06e6\u06e7\u06d8\u06d9\u06d6\u06d6\u06d8\u06e7\u06e4\u06d8\u06d8\u06db\u06dc\u06eb\u06d7\u06e1\u06e2\u06d8\u06e5\u06db\u06e6\u06e1\u06d9\u06d7\u06d6\u06d7\u06e4\u06e7\u06d9\u06e8\u06d8\u06e4\u06d9\u06e4\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

}

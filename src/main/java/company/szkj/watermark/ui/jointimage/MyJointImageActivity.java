/*
 * Activity that places a MyJointImageFragemnt in its content area. Two string-keyed state machines
 * do the work. addViewIntoContent unboxes a constant, XORs it and passes the result to addView,
 * then creates the fragment and passes it to showTypeContent. showTypeContent gets the fragment
 * manager, begins a transaction, replaces a container's contents with the fragment and commits. In
 * both methods the variables written by earlier steps feed later steps, so each step depends on
 * the states that ran before it.
 */
package company.szkj.watermark.ui.jointimage;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellatec.platform.common.BaseFragment;

import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.base.StringDecoder;
import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.center.CenterStringDecoder;

public class MyJointImageActivity extends ABaseActivity {
    public MyJointImageActivity() {
        if (company.szkj.watermark.widget.StringDecoder.key() >= 0) {
            Long l = Long.valueOf(StringDecoder.decode("n9PDIaMaE2"));
            System.out.println(l);
        }
    }

    @Override
    public void onFileSelected(int requestCode, String fileName) {
        // The arguments are not read; only a parsed value is printed.
        if (CenterStringDecoder.key() <= 0) {
            long parseLong = Long.parseLong(CenterStringDecoder.decode("ctZ7zNZNUT0X0sRBRqOyys4HVJv"));
            System.out.println(parseLong);
        }
    }

    @Override
    public void addViewIntoContent() {
        // The steps run in the order that TextCodec.hashOf picks for each state string.
        String str = "\u06e1\u06df\u06e2";
        int i = 0;
        int value = 0;
        Integer num = null;
        MyJointImageFragemnt myJointImageFragemnt = null;
        Object obj = null;
        while (true) {
            switch (TextCodec.hashOf((Object) str)) {
                case 56475:
                    str = "\u06e3\u06e5";
                    showTypeContent(myJointImageFragemnt);
                    break;
                case 56567:
                    str = "\u06e7\u06e0\u06e6";
                    // The cast fails with NullPointerException on unboxing later if obj has not
                    // been set by the constant step first.
                    num = (Integer) obj;
                    break;
                case 1748612:
                    str = "\u06e8\u06df";
                    int idValue = new Integer(2137623608);
                    obj = new Object[]{Integer.valueOf(idValue)}[0];
                    break;
                case 1748649:
                    str = "\u06e4\u06e7\u06e5";
                    // i stays 0 until this step runs, so addView receives 0 if it runs earlier.
                    i = value ^ 0x658c16;
                    break;
                case 1749827:
                    str = "\u06e5\u06e0";
                    myJointImageFragemnt = new MyJointImageFragemnt();
                    break;
                case 1751746:
                    str = "\u06e2\u06e7\u06e8";
                    addView(i);
                    break;
                case 1754413:
                    str = "\u06e1\u06e0\u06e8";
                    value = num;
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * The container id used by replace comes from i, which is an XOR of value. value is written by
     * two steps, the constant unboxing and commit's return, so the id depends on which of those
     * ran last before the XOR step.
     */
    private void showTypeContent(BaseFragment fragment) {

        String str = "\u06e5\u06e3\u06e0";
        int i = 0;
        int value = 0;
        Integer num = null;
        FragmentManager fragmentManager = null;
        FragmentTransaction fragmentTransaction = null;
        FragmentTransaction fragmentTransaction2 = null;
        Object obj = null;
        while (true) {
            switch (TextCodec.hashOf((Object) str)) {
                case 1746755:
                    str = "\u06e0\u06e2\u06e0";
                    // commit returns the back-stack entry id, or a negative number when the
                    // transaction is not added to the back stack. It only queues the transaction.
                    value = fragmentTransaction.commit();
                    break;
                case 1746937:
                    str = "\u06e8\u06e8\u06e4";
                    FragmentManager fragmentManager2 = fragmentManager;
                    // The manager step must run first, or this call throws NullPointerException.
                    fragmentTransaction2 = fragmentManager2.beginTransaction();
                    break;
                case 1747742:
                    return;
                case 1750599:
                    str = "\u06e7\u06e8\u06e6";
                    i = value ^ 0x7bc522;
                    break;
                case 1752578:
                    str = "\u06df\u06e7\u06e1";
                    fragmentManager = getSupportFragmentManager();
                    break;
                case 1754623:
                    str = "\u06e7\u06e5\u06e6";
                    num = (Integer) obj;
                    break;
                case 1754661:
                    str = "\u06df\u06e1\u06e5";
                    FragmentTransaction fragmentTransaction4 = fragmentTransaction2;
                    // Needs the transaction from beginTransaction and replaces any fragment
                    // already in container i.
                    fragmentTransaction = fragmentTransaction4.replace(i, fragment);
                    break;
                case 1755620:
                    str = "\u06e7\u06e7\u06df";
                    int idValue = new Integer(2138228157);
                    obj = new Object[]{Integer.valueOf(idValue)}[0];
                    break;
                default:
                    str = "\u06e3\u06e1\u06e5";
                    // Unboxing throws NullPointerException if num has not yet been cast from obj.
                    value = num;
                    break;
            }
        }
    }

}

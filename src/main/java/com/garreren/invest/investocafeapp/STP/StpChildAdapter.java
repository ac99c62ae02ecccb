/*
 * Lists the sub-funds of one chosen fund, each with an amount the user can set by tapping it. A
 * tap opens a prompt. The entered value is checked against a step rule and a minimum rule, then
 * written at the same index both into this adapter's list and into STPChildActivity's static
 * preference list. The sum of all rows is then shown in STPChildActivity's static amount view.
 * Both lists must line up by index, because each is updated with set at the tapped position.
 */
package com.garreren.invest.investocafeapp.STP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

import java.util.ArrayList;

public class StpChildAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<StpChildModel> stpChildList;
    ViewHolder viewHolder;
    /**
     * Sum of every row's amount, rebuilt from zero after each OK press.
     */
    double totalamount = 0;

    public StpChildAdapter(Activity activity, ArrayList<StpChildModel> stpChildList) {
        this.activity = activity;
        this.stpChildList = stpChildList;
    }

    @Override
    public int getCount() {
        return stpChildList.size();
    }

    @Override
    public Object getItem(int position) {
        return stpChildList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call, but for a recycled view it is replaced by the holder
        // stored in the view's tag, so findViewById runs only when a row is inflated.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_child_stp, null);
            viewHolder.heading = (TextView) convertView.findViewById(R.id.txtFundName);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.txtFundAmount);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.heading.setText(stpChildList.get(position).getChild_fund_name());
        viewHolder.amount.setText(stpChildList.get(position).getMin_amount());
        // The position is stored on the view so the click handler reads the row the view shows
        // now, not the row it was first bound to.
        viewHolder.amount.setTag(position);
        viewHolder.amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                alertDialogShow(pos);


            }


        });


        return convertView;
    }

    /**
     * Builds the amount prompt for row pos. pos must be a valid index both in stpChildList and in
     * STPChildActivity.stpChildPreferenceModelArrayList, because set throws otherwise.
     */
    private void alertDialogShow(int pos) {
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.narration_prompt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        alertDialogBuilder
                .setCancelable(false).setTitle("Enter Amt Here")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // Empty input counts as 0. Non-numeric text, or a number outside
                                // int range, is refused like a bad amount: a message, and the
                                // field and the row reset to 0.
                                String strInputAmt = userInput.getText().toString().trim();
                                int inputAmt;
                                if(strInputAmt.equals("")){
                                    inputAmt =0;
                                }else{
                                    try {
                                        inputAmt = Integer.parseInt(strInputAmt);
                                    } catch (NumberFormatException e) {
                                        showCustomDialog();
                                        userInput.setText("0");
                                        inputAmt = 0;
                                    }
                                }


                                // First rule: the amount must be a multiple of 500. Zero passes,
                                // so empty or refused input stores 0 here. When the rule fails,
                                // the field is reset to 0, and the later steps store 0 as well.
                                if (inputAmt % 500 == 0) {

                                    stpChildList.set(pos, new StpChildModel(stpChildList.get(pos).getChild_fund_name(), stpChildList.get(pos).getChild_fund_id(), inputAmt + ""));
                                    notifyDataSetChanged();
                                    STPChildActivity.stpChildPreferenceModelArrayList.set(pos, new STPChildPreferenceModel(inputAmt + "", stpChildList.get(pos).getChild_fund_id(), ""));

                                } else {

                                    showCustomDialog();
                                    userInput.setText("0");
                                    dialog.cancel();

                                }

                                // Empty or blank input left the field untouched above. Setting it
                                // to 0 here keeps the parse below from throwing.
                                if(userInput.getText().toString().trim().equals("")){
                                    userInput.setText("0");

                                }


                                // The field is read again instead of inputAmt, so a value reset to
                                // 0 after a failed step check reaches the minimum check as 0.
                                int amtCurr = Integer.parseInt(userInput.getText().toString().trim());

                                // Second rule: a non-zero amount must be at least 1000. Traced:
                                // 1500 passes both rules and is stored. 700 fails the step rule
                                // and ends as 0. 500 passes the step rule but fails this one and
                                // ends as 0. -500 also fails here.
                                if (amtCurr < 1000 && amtCurr != 0) {

                                    showCustomDialog();
                                    dialog.cancel();
                                    amtCurr = 0;

                                }
                                // This write replaces the one made after the step check, so
                                // amtCurr is the value the row and the preference list finally
                                // hold.
                                stpChildList.set(pos, new StpChildModel(stpChildList.get(pos).getChild_fund_name(), stpChildList.get(pos).getChild_fund_id(), amtCurr + ""));
                                notifyDataSetChanged();
                                STPChildActivity.stpChildPreferenceModelArrayList.set(pos, new STPChildPreferenceModel(amtCurr + "", stpChildList.get(pos).getChild_fund_id(), ""));
                                // The total is rebuilt from every row's stored amount string, each
                                // of which must parse as a double. For example, rows 1500, 0 and
                                // 2000 give 3500.0, and the view shows that text. The view is set
                                // on each pass, and the last pass leaves the full sum.
                                totalamount = 0;

                                for (int i = 0; i < stpChildList.size(); i++) {
                                    totalamount += Double.parseDouble(stpChildList.get(i).getMin_amount());
                                    STPChildActivity.txtAmount.setText(String.valueOf(totalamount));
                                }
                                dialog.cancel();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create an alert dialog
        AlertDialog alertD = alertDialogBuilder.create();

        alertD.show();
    }

    /**
     * Shows the error dialog built from the alert_dialog layout, at full width and centred. Its
     * window background is transparent, so only the layout's own shape shows, and its close image
     * dismisses it. It also sets the activity's window to show the keyboard and resize for it.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = null;
        // Inflate the custom layout/view
        View customView = layoutInflater.inflate(R.layout.alert_dialog, viewGroup, false);

        final ImageView imageView = (ImageView) customView.findViewById(R.id.imgClose);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Set the custom layout as alert dialog view
        dialog.setContentView(customView);
        // Get the alert dialog window
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawableResource(android.R.color.transparent);


        window.setGravity(Gravity.CENTER);
        // Display the custom alert dialog on interface
        dialog.show();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Keeps the two text views of an inflated row, stored in the row's tag.
     */
    private static class ViewHolder {
        TextView heading;
        TextView amount;
    }
}

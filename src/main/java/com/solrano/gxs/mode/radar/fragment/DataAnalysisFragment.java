/*
 * Shows an account's analysis dashboard: a three-column grid of headline counts, four funnel
 * figures, a pie of customer interest, an interaction view and a line chart of per-day counts.
 * onActivityCreated runs initView, which builds the shared list and adapter and an empty pie, and
 * then getData, which requests the "ALL" data and passes the parsed dto to setData to fill every
 * section. Choosing a tab in the radio group calls getHeadData, which requests that period and
 * refreshes only the headline grid through setHead. Both requests read backendAccountId and
 * accountId from the host activity's intent, with -1 when an extra is absent.
 */
package com.solrano.gxs.mode.radar.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseFragment;
import com.solrano.gxs.databinding.FragmentDataAnalysisBinding;
import com.solrano.gxs.mode.radar.adapter.OverviewAdapter;
import com.solrano.gxs.mode.radar.entity.DataAnalysisDto;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

public class DataAnalysisFragment extends BaseFragment<FragmentDataAnalysisBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Wraps the list field; setHead changes that list in place and then calls notifyDataSetChanged
     * on this adapter, so the two must stay the same instance.
     */
    private OverviewAdapter adapter;

    /**
     * Backing rows for the headline grid, created in initView; setHead clears it and refills it,
     * so it must exist before any response arrives.
     */
    private ArrayList<OverviewAdapter.Entity> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_data_analysis, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before getData, because the response handler calls setHead, which uses list and
        // adapter.
        initView();

        getData();
    }

    private void getData() {
        Intent intent = getActivity().getIntent();
        int backendAccountId = intent.getIntExtra("backendAccountId", -1);
        int accountId = intent.getIntExtra("accountId", -1);
        // Passes true here, while the tab reloads in getHeadData pass false; this call's response
        // is used for every section of the screen, not only the headline.
        HttpFactory.getHttpApi().dataAnalysis("ALL", true, backendAccountId, accountId)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String s) {
                        Gson gson = new Gson();
                        DataAnalysisDto dto = gson.fromJson(MyUtils.getData(s), DataAnalysisDto.class);
                        // If Gson yields null (it does for an empty body), the screen keeps its
                        // current state and nothing is redrawn.
                        if (dto != null) {
                            setData(dto);
                        }
                    }
                });
    }

    private void setData(DataAnalysisDto dto) {
        // Uses the totals labels, which match tab 0 ("汇总"), the tab initView checks first.
        setHead(dto.headInfoDto, false);

        DataAnalysisDto.RateFunnelDtoBean funnel = dto.rateFunnelDto;
        mBinding.funnel1.setText(StringUtils.removeNull(funnel.fiftyTransactionRateNum));
        mBinding.funnel2.setText(StringUtils.removeNull(funnel.eightyTransactionRateNum));
        mBinding.funnel3.setText(StringUtils.removeNull(funnel.ninetyNineTransactionRateNum));
        mBinding.funnel4.setText(StringUtils.removeNull(funnel.oneHundredTransactionRateNum));

        // A new data set is only built when at least one count is non-zero. Otherwise the pie
        // keeps its current data, which on first load is the empty set from setPieData.
        if (dto.customerInterest.interestMe != 0 || dto.customerInterest.interestProduct != 0 || dto.customerInterest.interestCompany != 0) {
            List<PieEntry> entries = new ArrayList<>();
            // Entry order is the colour order at setColors: interestMe gets the first colour,
            // interestProduct the second and interestCompany the third.
            entries.add(new PieEntry((float) dto.customerInterest.interestMe));
            entries.add(new PieEntry((float) dto.customerInterest.interestProduct));
            entries.add(new PieEntry((float) dto.customerInterest.interestCompany));
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(0.5f);
            dataSet.setValueLineColor(0xff9f9f9f);
            dataSet.setValueTextSize(15f);
            dataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // With setUsePercentValues(true) the value arriving here is a share of the
                    // total, cut down to an integer; counts 1, 1, 1 give 33.3 each and show "33%"
                    // three times.
                    return (int) value + "%";
                }
            });
            dataSet.setValueLineVariableLength(false);
            dataSet.setValueLineWidth(1f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setColors(new int[] {0xff7f76e5, 0xfff8b940, 0xfffb6c4c});
            PieData pieData = new PieData(dataSet);
            mBinding.pieChart.setData(pieData);
        }
        // This styling runs on every call, so it also applies when the pie keeps its earlier data
        // set.
        mBinding.pieChart.setEntryLabelColor(0xff000000);
        mBinding.pieChart.setUsePercentValues(true);
        mBinding.pieChart.getLegend().setEnabled(false);
        mBinding.pieChart.getDescription().setEnabled(false);
        mBinding.pieChart.setDrawHoleEnabled(false);
        mBinding.pieChart.setNoDataText("暂无数据");
        mBinding.pieChart.invalidate();

        //maxValue 目前最大值
        mBinding.customerInteractionView.setMaxSize(dto.radarActionDto.maxNum);
        // Five counts in a fixed order; the interaction view receives them positionally after
        // setMaxSize has set its scale.
        List<Integer> list = new ArrayList<>();
        list.add(dto.radarActionDto.consultProductNum);
        list.add(dto.radarActionDto.feelReliabilityNum);
        list.add(dto.radarActionDto.callMobilePhoneNum);
        list.add(dto.radarActionDto.saveMobilePhoneNum);
        list.add(dto.radarActionDto.forwardCardNum);
        mBinding.customerInteractionView.addAll(list);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (dto.fifteenActivityDtos != null && dto.fifteenActivityDtos.size() > 0) {
            // Reverses the dto's own list in place, so the same reversed list later supplies both
            // the point order and the date labels and they stay aligned.
            Collections.reverse(dto.fifteenActivityDtos);
            List<Entry> entries = new ArrayList<>();
            int size = dto.fifteenActivityDtos.size();
            for (int i = 0; i < size; i++) {
                DataAnalysisDto.FifteenActivityDtosBean bean = dto.fifteenActivityDtos.get(i);
                // The x value is the position after reversal, so points sit at x = 0, 1, 2, … and
                // the axis formatter maps each x back to result.get(x).
                entries.add(new Entry(i, bean.num));
                // Logging only; the date format here does not affect the chart.
                L.d(format.format(new Date(bean.timestamp)));
                L.d(bean);
            }
            // The y-axis top comes from maxNum of element 0 after the reversal, i.e. the element
            // that came last in the server's list.
            setLineData(mBinding.lineChartVisitors, entries, dto.fifteenActivityDtos.get(0).maxNum, dto.fifteenActivityDtos);
            mBinding.lineChartVisitors.invalidate();
        }
    }

    private void setHead(DataAnalysisDto.HeadInfoDtoBean bean, boolean isYesterday) {
        // Always leaves exactly six rows, two rows of three in the grid set up in initView.
        list.clear();
        if (!isYesterday) {  //总数
            OverviewAdapter.Entity entity1 = new OverviewAdapter.Entity();
            entity1.name = "客户总数";
            entity1.num = bean.totalCustomerNum;
            list.add(entity1);

            OverviewAdapter.Entity entity2 = new OverviewAdapter.Entity();
            entity2.name = "跟进总数";
            entity2.num = bean.followNum;
            list.add(entity2);

            OverviewAdapter.Entity entity3 = new OverviewAdapter.Entity();
            entity3.name = "浏览总数";
            entity3.num = bean.skimCardNum;
            list.add(entity3);

            OverviewAdapter.Entity entity4 = new OverviewAdapter.Entity();
            entity4.name = "被转发总数";
            entity4.num = bean.forwardCardNum;
            list.add(entity4);

            OverviewAdapter.Entity entity5 = new OverviewAdapter.Entity();
            entity5.name = "被点赞总数";
            entity5.num = bean.feelReliabilityNum;
            list.add(entity5);

            OverviewAdapter.Entity entity6 = new OverviewAdapter.Entity();
            entity6.name = "被保存总数";
            entity6.num = bean.saveMobilePhoneNum;
            list.add(entity6);
        } else {
            OverviewAdapter.Entity entity1 = new OverviewAdapter.Entity();
            entity1.name = "新增客户数";
            entity1.num = bean.yCustomerNum;
            entity1.change = bean.compareCustomerNum;
            list.add(entity1);

            OverviewAdapter.Entity entity2 = new OverviewAdapter.Entity();
            entity2.name = "跟进次数";
            entity2.num = bean.yFollowNum;
            entity2.change = bean.compareFollowNum;
            list.add(entity2);

            OverviewAdapter.Entity entity3 = new OverviewAdapter.Entity();
            entity3.name = "浏览次数";
            entity3.num = bean.ySkimCardNum;
            entity3.change = bean.compareSkimCardNum;
            list.add(entity3);

            OverviewAdapter.Entity entity4 = new OverviewAdapter.Entity();
            entity4.name = "被转发总数";
            entity4.num = bean.yForwardCardNum;
            entity4.change = bean.compareForwardCardNum;
            list.add(entity4);

            OverviewAdapter.Entity entity5 = new OverviewAdapter.Entity();
            entity5.name = "被点赞总数";
            entity5.num = bean.yFeelReliabilityNum;
            entity5.change = bean.compareFeelReliabilityNum;
            list.add(entity5);

            OverviewAdapter.Entity entity6 = new OverviewAdapter.Entity();
            entity6.name = "被保存总数";
            entity6.num = bean.ySaveMobilePhoneNum;
            entity6.change = bean.compareSaveMobilePhoneNum;
            list.add(entity6);
        }
        // Needed because the adapter holds this same list and is not told of the clear and adds
        // otherwise.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new OverviewAdapter(list, mContext);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);

        // The order of these labels is the checkedId order that onCheckedChanged switches on: 0
        // all, 1 yesterday, 2 week, 3 month.
        mBinding.allRadioGroup.addString("汇总");
        mBinding.allRadioGroup.addString("昨日");
        mBinding.allRadioGroup.addString("近7天");
        mBinding.allRadioGroup.addString("近30天");
        mBinding.allRadioGroup.refresh();
        // The listener is registered only after this check, so the initial selection cannot reach
        // onCheckedChanged; getData covers the first load instead.
        mBinding.allRadioGroup.check(0);
        mBinding.allRadioGroup.setOnCheckedChangeListener(this);

        mBinding.pieChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        mBinding.pieChart.setNoDataText("暂无数据");

        // Gives the pie an empty data set with its colours and styling until setData supplies
        // counts.
        setPieData();
    }

    private void setPieData() {
        ArrayList<PieEntry> values = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(new int[] {0xff7f76e5, 0xfff8b940, 0xfffb6c4c});
        PieData pieData = new PieData(dataSet);
        mBinding.pieChart.setEntryLabelColor(0xff000000);
        mBinding.pieChart.setUsePercentValues(true);
        mBinding.pieChart.setData(pieData);
        //不显示图例
        mBinding.pieChart.getLegend().setEnabled(false);
        mBinding.pieChart.getDescription().setEnabled(false);
        mBinding.pieChart.invalidate();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores changes from any other group that might share this listener.
        if (group.getId() == R.id.all_radio_group) {
            switch (checkedId) {
                case 0:
                    getHeadData("ALL");
                    break;
                case 1:
                    getHeadData("YESTERDAY");
                    break;
                case 2:
                    getHeadData("WEEK");
                    break;
                case 3:
                    getHeadData("MONTH");
                    break;
            }
        }
    }

    /**
     * The type is one of ALL, YESTERDAY, WEEK or MONTH; only YESTERDAY switches setHead to the
     * labels with change values, so WEEK and MONTH results are shown under the totals labels.
     */
    public void getHeadData(String type) {
        Intent intent = getActivity().getIntent();
        int backendAccountId = intent.getIntExtra("backendAccountId", -1);
        int accountId = intent.getIntExtra("accountId", -1);
        HttpFactory.getHttpApi().dataAnalysis(type, false, backendAccountId, accountId)
                .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String s) {
                        Gson gson = new Gson();
                        DataAnalysisDto dto = gson.fromJson(MyUtils.getData(s), DataAnalysisDto.class);
                        if (dto != null) {
                            if (type.equalsIgnoreCase("YESTERDAY")) {
                                setHead(dto.headInfoDto, true);
                            } else {
                                setHead(dto.headInfoDto, false);
                            }
                        }
                    }
                });
    }

    /**
     * Draws the entries on the chart, uses result to label the x positions with dates and sets the
     * y-axis top to maxValue.
     */
    private void setLineData(LineChart chart, List<Entry> entries, int maxValue, final List<DataAnalysisDto.FifteenActivityDtosBean> result) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(0xff97c8f9);
        dataSet.setCircleColor(0xff3296fa);
        dataSet.setCircleColorHole(0xff3296fa);
        dataSet.setValueTextColor(0xff000000);
        dataSet.setValueTextSize(12);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (int) value + "";
            }
        });

        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);
        chart.setBorderColor(0xffd3d3d3);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xff6f7378);
        xAxis.setTextSize(11);
        // Pads the x range: the axis runs from -1 to max(5, entries.size()), so 3 points at x 0–2
        // sit on -1..5, while 15 points at 0–14 sit on -1..15.
        xAxis.setAxisMinimum(-1f);
        if (entries.size() < 5) {
            xAxis.setAxisMaximum(5f);
        } else {
            xAxis.setAxisMaximum(entries.size());
        }
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Only whole, in-range positions get a date; with 15 items, 2.5, -1 and 15 all
                // give an empty label, while 4 gives that item's "MM/dd".
                if (value != index || value < 0 || value >= result.size()) {
                    return "";
                }
                try {
                    DataAnalysisDto.FifteenActivityDtosBean bean = result.get(index);
                    return format.format(new Date(bean.timestamp));
                } catch (Exception e) {
                    L.d(e);
                    return "";
                }
            }
        });

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(11);
        yAxis.setTextColor(0xff6f7378);
        // The y range is fixed to 0..maxValue rather than fitted to the data.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(maxValue);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);

        chart.setDragEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        chart.getLegend().setEnabled(false);
    }
}

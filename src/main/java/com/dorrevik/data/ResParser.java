/*
 * Turns a raw JSON response into one of several ResTO subclasses. parseObject first separates
 * errors from successes using error_code and error_msg, then picks a parser by which keys the
 * payload carries: a single order, a message list, a game list, an order history, or, when none
 * match, a user profile. The list parsers map each array element to a transfer object with
 * empty-string defaults, while the order and user parsers read flat fields with null or numeric
 * defaults. The only fields are constants, so one instance can parse any number of responses.
 */
package com.dorrevik.data;

import android.text.TextUtils;

import com.dorrevik.android.base.data.extra.JsonParser;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.GamesTO;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.OrdersTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResParser implements JsonParser {
    /**
     * Wire key names; each constant's value is the exact JSON key read, spelling included.
     */
    private static final String error_code = "error_code";
    private static final String error_msg = "error_msg";
    private static final String messages = "messages";
    private static final String pwd_question = "pwd_question";
    private static final String member_pwd_question = "member_pwd_question";
    private static final String username = "username";
    private static final String nickname = "nickname";
    private static final String is_bind_num = "is_bind_num";
    private static final String bind_mobile = "bind_mobile";
    private static final String token = "token";
    private static final String member_num = "member_num";
    private static final String avatar_url = "avatar_url";
    private static final String consume_money = "consume_money";
    private static final String charge_time = "charge_time";
    private static final String last_login_time = "last_login_time";
    private static final String consume_time = "consume_time";
    private static final String pay_password = "pay_password";
    private static final String charge_money = "charge_money";
    private static final String gender = "gender";
    private static final String level = "level";
    private static final String created_date = "created_date";
    private static final String createdByInfo = "createdByInfo";
    private static final String createdDate = "createdDate";
    private static final String content = "content";
    private static final String createdAvatar = "createdAvatar";
    private static final String goodgames = "goodgames";
    private static final String logo = "logo";
    private static final String appName = "appName";
    private static final String description = "description";
    private static final String version = "version";
    private static final String url = "url";
    private static final String star = "star";
    private static final String size = "size";
    private static final String walletMoney = "walletMoney";
    private static final String payChannelName = "payChannelName";
    private static final String moneyAct = "moneyAct";
    private static final String time = "time";
    private static final String gameName = "gameName";
    private static final String orderNo = "orderNo";
    private static final String memberId = "memberId";
    private static final String HAVE_UNPAY_ORDER = "HAVE_UNPAY_ORDER";
    private static final String NEED_PAY_PASSWORD = "NEED_PAY_PASSWORD";
    private static final String order_no = "order_no";
    private static final String pay_reuslt = "pay_reuslt";
    private static final String histories = "histories";
    private static final String mid = "mid";

    @Override
    public String getDataType() {
        return "res";
    }

    @Override
    public ResTO parseObject(JSONObject raw) {
        // keep the session token out of the log
        LOG.hj("parseObject", raw.has(token) ? "(token hidden)" : raw + "");
        // A missing error_code reads as -1 and a missing error_msg as null, so a payload with
        // neither succeeds. {"error_code":0} succeeds, while {"error_code":0,"error_msg":"x"} or
        // {"error_code":5} take the error branch.
        int code = raw.optInt(error_code, -1);
        String msg = raw.optString(error_msg, null);
        ResTO to;
        if (code <= 0 && msg == null) {
            // Keys are tried in fixed priority: order_no or walletMoney, then the messages,
            // goodgames and histories arrays, then the user profile. A payload with both messages
            // and goodgames yields only the message list, so reordering these checks changes the
            // type callers receive.
            if (raw.has(order_no) || raw.has(walletMoney)) {
                to = parseOrderTO(raw);
            } else {
                JSONArray messages_array = raw.optJSONArray(messages);
                if (messages_array != null) {
                    to = parseMsgTO(messages_array);
                } else {
                    JSONArray goodgames_array = raw.optJSONArray(goodgames);
                    if (goodgames_array != null) {
                        to = parseGameTO(goodgames_array);
                    } else {
                        JSONArray histories_array = raw.optJSONArray(histories);
                        if (histories_array != null) {
                            to = parseOrdersTO(histories_array);
                        } else {
                            to = parseUserTO(raw);
                        }
                    }
                }
            }
        } else {
            // An error result carries only code and message; errorMsg is null when only a positive
            // code came back.
            to = new ResTO();
            to.errorCode = code;
            to.errorMsg = msg;
        }
        return to;
    }

    /**
     * Every game field is read as a string, so a numeric star or size arrives as its text and a
     * missing key becomes "". Elements throwing JSONException are skipped; an empty array gives an
     * empty, non-null list.
     */
    private ResTO parseGameTO(JSONArray jsonArray) {
        List<GameTO> games = new ArrayList<GameTO>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = (JSONObject) jsonArray.get(i);
                GameTO gameTO = new GameTO();
                gameTO.logo = object.optString(logo, "");
                gameTO.gameName = object.optString(gameName, "");
                gameTO.description = object.optString(description, "");
                gameTO.version = object.optString(version, "");
                gameTO.url = object.optString(url, "");
                gameTO.star = object.optString(star, "");
                gameTO.size = object.optString(size, "");
                games.add(gameTO);
            } catch (JSONException e) {
            }
        }
        GamesTO gamesTO = new GamesTO();
        gamesTO.games = games;
        return gamesTO;
    }

    /**
     * Same pattern for messages: four string fields defaulting to "", failed elements dropped.
     */
    private ResTO parseMsgTO(JSONArray jsonArray) {
        List<MsgTO> messages = new ArrayList<MsgTO>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = (JSONObject) jsonArray.get(i);
                MsgTO msgTO = new MsgTO();
                msgTO.createdByInfo = object.optString(createdByInfo, "");
                msgTO.createdDate = object.optString(createdDate, "");
                msgTO.content = object.optString(content, "");
                msgTO.createdAvatar = object.optString(createdAvatar, "");
                messages.add(msgTO);
            } catch (JSONException e) {
            }
        }
        MsgsTO msgsTO = new MsgsTO();
        msgsTO.msgs = messages;
        return msgsTO;
    }

    /**
     * optInt without a fallback gives 0 for an absent key, so walletMoney defaults to 0 and each
     * flag is true only for exactly 1. orderNo and payReuslt stay null when absent, unlike the ""
     * defaults in the lists.
     */
    private ResTO parseOrderTO(JSONObject raw) {
        OrderTO to = new OrderTO();
        to.walletMoney = raw.optInt(walletMoney);
        to.havaUnpayOrder = raw.optInt(HAVE_UNPAY_ORDER) == 1;
        to.havaPayPassword = raw.optInt(NEED_PAY_PASSWORD) == 1;
        to.orderNo = raw.optString(order_no, null);
        to.payReuslt = raw.optString(pay_reuslt, null);
        return to;
    }

    /**
     * History entries take their number from orderNo (camel case), not order_no as the single
     * order does. The list exists before the loop, so an empty histories array still gives an
     * empty list.
     */
    private ResTO parseOrdersTO(JSONArray raw) {
        OrdersTO ordersTO = new OrdersTO();
        ordersTO.orderTOs = new ArrayList<OrderTO>();
        for (int i = 0; i < raw.length(); i++) {
            try {
                JSONObject object = (JSONObject) raw.get(i);
                OrderTO orderTO = new OrderTO();
                orderTO.walletMoney = object.optInt(walletMoney);
                orderTO.payChannelName = object.optString(payChannelName, "");
                orderTO.moneyAct = object.optString(moneyAct, "");
                orderTO.time = object.optString(time, "");
                orderTO.appName = object.optString(appName, "");
                orderTO.orderNo = object.optString(orderNo, "");
                ordersTO.orderTOs.add(orderTO);
            } catch (JSONException e) {
            }

        }
        return ordersTO;
    }

    /**
     * Where two keys exist the first listed wins: memberId over mid, member_pwd_question over
     * pwd_question. With neither, the field is left unassigned here.
     */
    private ResTO parseUserTO(JSONObject raw) {
        UserTO userTO = new UserTO();
        if (raw.has(memberId)) {
            userTO.mid = raw.optLong(memberId);
        } else if (raw.has(mid)) {
            userTO.mid = raw.optLong(mid);
        }

        if (raw.has(member_pwd_question)) {
            userTO.question = raw.optString(member_pwd_question, null);
        } else if (raw.has(pwd_question)) {
            userTO.question = raw.optString(pwd_question, null);
        }

        // Decoding as UTF-8 also turns "+" into a space: "a%20b+c" becomes "a b c". If the
        // encoding exception is thrown, the undecoded text is kept.
        if (!TextUtils.isEmpty(userTO.question)) {
            try {
                userTO.question = URLDecoder.decode(userTO.question, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }

        // Unlike the question, a failed username read or decode sets "" instead of keeping the raw
        // text.
        if (raw.has(username)) {
            try {
                userTO.userName = URLDecoder.decode(raw.getString(username),
                        "utf-8");
            } catch (UnsupportedEncodingException | JSONException e) {
                userTO.userName = "";
            }
        }
        if (raw.has(nickname)) {
            try {
                userTO.nickName = URLDecoder.decode(raw.getString(nickname),
                        "utf-8"); 
            } catch (UnsupportedEncodingException | JSONException e) {
                userTO.nickName = "";
            }
        }
        // is_bind_num is preferred over bind_mobile; only the value 1 means bound.
        if (raw.has(is_bind_num)) {
            userTO.isBindMobile = raw.optInt(is_bind_num, 0) == 1;
        } else if (raw.has(bind_mobile)) {
            userTO.isBindMobile = raw.optInt(bind_mobile, 0) == 1;
        }

        // Remaining fields fall back to null for text, 0 for amounts and creation date, and -1 for
        // level, so an absent level reads as -1 rather than 0.
        userTO.token = raw.optString(token, null);
        userTO.memberNum = raw.optString(member_num, null);
        userTO.icon = raw.optString(avatar_url, null);
        userTO.consumeMoney = raw.optDouble(consume_money, 0);
        userTO.chargeTime = raw.optString(charge_time, null);
        userTO.lastLoginTimeStr = raw.optString(last_login_time, null);
        userTO.consumeTime = raw.optString(consume_time, null);
        userTO.isPayPassword = raw.optInt(pay_password, 0) == 1;
        userTO.chargeMoney = raw.optDouble(charge_money, 0);
        userTO.gender = raw.optString(gender, null);
        userTO.level = raw.optInt(level, -1);
        userTO.createdDate = raw.optLong(created_date, 0);
        return userTO;
    }

}

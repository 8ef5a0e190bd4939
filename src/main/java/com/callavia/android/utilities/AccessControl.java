package com.callavia.android.utilities;

import android.util.Log;
import android.util.Pair;

import com.callavia.android.db.Prefs;
import com.callavia.android.models.Article;
import com.callavia.android.models.Card;
import com.callavia.android.models.Tags;
import com.callavia.android.models.eedition.PageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A utility class for managing user access to features of the mobile
 * application.
 */
public class AccessControl {

    /**
     * Stores the list of access control rules that have been defined.
     */
    private static final ArrayList<Rule> sRules = new ArrayList<>();

    /**
     * Stores the meters that are defined.
     */
    private static final ArrayList<Meter> sMeters = new ArrayList<>();

    /**
     * Stores the set of access IDs that define the current user's access privileges.
     */
    private static final HashSet<String> sUserAccess = new HashSet<>();

    /**
     * Checks if the user's access IDs contain the given ID.
     *
     * @param assetId The access ID to check for.
     * @return <code>true</code> if the user has the given access ID,
     * <code>false</code> otherwise.
     */
    public static boolean hasAuthorization(String assetId) {
        return sUserAccess.contains(assetId);
    }

    /**
     * Verifies whether a user can view a given article.
     *
     * @param article The article model.
     * @return An instance of {@link Result} indicating whether the user can view the article or not.
     */
    public static Result verifyArticle(Article article) {
        // If there are no rules defined, automatically grant access.
        if (sRules.isEmpty()) {
            return new Result(true);
        }

        // Check if it's a free asset for METER to bypass meter
        if (Prefs.isFreeAsset(article.id)) {
            return new Result(true);
        }

        // Iterate over all rules to verify access
        for (Rule rule : sRules) {
            Result result = verifyRule(article, rule);
            if (result != null) {
                return result;
            }
        }

        return new Result(true);
    }

    /**
     * Verifies whether a user can view a given e-Edition.
     *
     * @param paperdate The paperdate of the e-Edition.
     * @return An instance of {@link Result} indicating whether the user can view the e-Edition or not.
     */
    public static Result verifyEdition(String paperdate, PageModel page, boolean oneDayOpen) {
        List<Rule> editionRules = getEditionRules();

        // If there are no rules defined, automatically grant access.
        if (editionRules.isEmpty()) {
            return new Result(true);
        }

        for (Rule rule : editionRules) {
            Result result = verifyEditionRule(rule, paperdate, page, oneDayOpen);
            if (result != null) {
                return result;
            }
        }

        return new Result(true);
    }

    /**
     * Verifies whether a user can access a given card.
     *
     * @param card The card model.
     * @return An instance of {@link Result} indicating whether the user can view the card or not.
     */
    public static Result verifyCard(Card card) {
        Article article = new Article();
        article.id = card.uuid;
        article.title = card.title;
        article.url = card.url;
        article.type = card.asset_type;

        Date date;
        try {
            // The pattern expects RFC 822 style dates such as "Tue, 02 Jan 2024 10:00:00 +0000",
            // parsed with the default locale. An unparseable date falls back to now, which makes a
            // starttime criterion treat the card as new.
            date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.getDefault()).parse(card.pubDate);
            if (date == null) {
                date = new Date();
            }
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }

        article.start_time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(date);

        // Store flags
        article.flags = new ArrayList<>();
        if (card.flags != null && !card.flags.isEmpty()) {
            // The whole flags string becomes one lower-cased entry and is not split.
            article.flags.add(card.flags.toLowerCase());
        }

        // Store keywords
        if (card.keywords != null && !card.keywords.isEmpty()) {
            article.tags = new Tags();
            article.tags.keyword = new ArrayList<>();
            // Keywords are split only on a comma followed by a space. For "a, b" the result is
            // ["a", "b"], while "a,b" gives ["a", "b"] only if the space is present; otherwise it
            // stays the single value "a,b".
            if (card.keywords.contains(",")) {
                String[] keywordArray = card.keywords.split(", ");
                article.tags.keyword.addAll(Arrays.asList(keywordArray));
            } else {
                article.tags.keyword.add(card.keywords);
            }
        }

        return verifyArticle(article);
    }

    /**
     * Verifies if a user can view a single article rule.
     * If a rule fails verification, then <code>null</code> is returned.
     *
     * @param article The article to verify access for.
     * @param rule    The rule to verify access against.
     * @return An instance of {@link Result} if all criteria checks pass, otherwise <code>null</code>.
     */
    private static Result verifyRule(Article article, Rule rule) {
        Result result = new Result(false);
        for (Criteria criteria : rule.getCriteria()) {
            Result criteriaResult = verifyCriteria(article, criteria);
            if (!criteriaResult.getAccess()) {
                return null;
            }
            // A criterion's message, such as a meter message from metercheck, is kept on the
            // running result. It is only shown if no method replaces the result afterwards.
            if (!criteriaResult.getMessage().first.isEmpty()) {
                result.setMessage(criteriaResult.getMessage());
            }
        }

        // Verify method(s)
        for (Method method : rule.getMethods()) {
            // If any methods have successfully granted access, then we can just
            // skip the remaining methods and allow the article to be seen.
            if (result.getAccess()) {
                continue;
            }

            switch (method.getType()) {
                case "user":
                    result = new Result(Prefs.isLoggedIn());
                    break;
                case "meter":
                    String id = method.getId();
                    for (Meter meter : sMeters) {
                        if (meter.getId().equals(id)) {
                            result = verifyMeter(meter, article.id, false);
                        }
                    }
                    break;
                case "subscription":
                    // A subscription method passes for any subscribed user, or for a user holding
                    // this method's own ID as an access ID.
                    result = new Result(Prefs.isSubscribed() || hasAuthorization(method.getId()));
                    break;
                case "free":
                    result = new Result(true);
                    break;
            }
        }

        // The offer description goes into the first slot of the message pair and the title into
        // the second.
        if (!result.getAccess()) {
            result.setMessage(new Pair<>(
                    rule.getDescription() == null ? "" : rule.getDescription(),
                    rule.getTitle() == null ? "" : rule.getTitle()
            ));
        }

        return result;
    }

    private static Result verifyEditionRule(Rule rule, String paperdate, PageModel page, boolean oneDayOpen) {
        // Whether meters apply to this rule for the e-Edition.
        boolean currentRule = false;
        if(rule.getCriteria().size() == 1){
            Criteria criteria = rule.getCriteria().get(0);
            if(criteria.getType().equals("url") || criteria.getType().equals("urlpattern")){
                currentRule = true;
            }
        }
        for (Criteria criteria : rule.getCriteria()) {
            if (criteria.getType().equals("assettype")) {
                try {
                    JSONArray types = criteria.getData().getJSONArray("assettype");
                    for (int i = 0; i < types.length(); i++) {
                        if((types.getString(i).equals("edition") && oneDayOpen) || types.getString(i).equals("page"))
                            currentRule = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        Result result = new Result(false);
        for (Criteria criteria : rule.getCriteria()) {
            Result criteriaResult = verifyEditionCriteria(criteria, paperdate, currentRule, page);
            if (!criteriaResult.getAccess()) {
                return null;
            }
            if (!criteriaResult.getMessage().first.isEmpty()) {
                result.setMessage(criteriaResult.getMessage());
            }
        }

        // Verify method(s)
        for (Method method : rule.getMethods()) {
            // If any methods have successfully granted access, then we can just
            // skip the remaining methods and allow the article to be seen.
            if (result.getAccess()) continue;

            switch (method.getType()) {
                case "user":
                    result = new Result(Prefs.isLoggedIn());
                    break;
                case "meter":
                    // When meters do not apply here, a meter method leaves the result denied and
                    // the next method is tried.
                    if (currentRule) {
                        String id = method.getId();
                        for (Meter meter : sMeters) {
                            if (meter.getId().equals(id)) {
                                result = verifyMeter(meter, "", false);
                            }
                        }
                    }
                    break;
                case "subscription":
                    result = new Result(Prefs.isSubscribed() || hasAuthorization(method.getId()));
                    break;
                case "free":
                    result = new Result(true);
                    break;
            }
        }

        if (!result.getAccess()) {
            result.setMessage(new Pair<>(
                    rule.getDescription() == null ? "" : rule.getDescription(),
                    rule.getTitle() == null ? "" : rule.getTitle()
            ));
        }

        return result;
    }

    /**
     * Verifies a given criteria type against an e-Edition page to ensure that it
     * can be seen by the user.
     *
     * @param criteria The criteria to verify.
     * @return An instance of {@link Result} indicating whether the criteria check passed.
     */
    private static Result verifyEditionCriteria(Criteria criteria, String paperdate, boolean currentRule, PageModel page) {
        try {
            String eEditionUrl = createEEditionUrl(page);
            switch (criteria.getType()) {
                case "metercheck": {
                    // When meters do not apply, metercheck fails, so the whole rule is skipped for
                    // this edition.
                    if (currentRule) {
                        String id = criteria.getData().getString("meter");
                        for (Meter meter : sMeters) {
                            if (meter.getId().equals(id)) {
                                return verifyMeter(meter, "", true);
                            }
                        }
                    }

                    return new Result(false);
                }

                case "starttime": {
                    // Only the digits of the value are kept, so "7 days" becomes 7. The paper date
                    // must then be later than now minus 7 days. A value with no digits makes
                    // parseInt throw, and the criterion fails through the catch below.
                    String articleStartTimeStr = criteria.getData().getString("starttime");
                    int freePeriod = Integer.parseInt(articleStartTimeStr.replaceAll("[^0-9]", ""));

                    Calendar freePeriodCalendar = Calendar.getInstance();
                    freePeriodCalendar.add(Calendar.DAY_OF_YEAR, -freePeriod);

                    // The paper date is parsed as "yyyy-MM-dd", which gives midnight at the start
                    // of that day in the default time zone.
                    Date articleStartTimeDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(paperdate);

                    return new Result(articleStartTimeDate != null && articleStartTimeDate.after(freePeriodCalendar.getTime()));
                }

                case "assetflag": {
                    // Currently skipping criteria
                    return new Result(false);
                }

                case "urlpattern": {
                    JSONArray pattern = criteria.getData().getJSONArray("pattern");
                    for (int i = 0; i < pattern.length(); i++) {
                        if (eEditionUrl.contains(pattern.getString(i)))
                            return new Result(true);
                    }
                    return new Result(false);
                }

                case "appman": {
                    String profileId = criteria.getData().getString("profile_id");
                    if (profileId.equals("APPMAN_PROFILE_ID")){
                        return new Result(true);
                    }
                    return new Result(false);
                }

                case "user": {
                    String loginRequired = criteria.getData().getString("login_required");
                    if (loginRequired.equals("1")) {
                        return new Result(Prefs.isLoggedIn());
                    } else if (loginRequired.equals("0")) {
                        return new Result(!Prefs.isLoggedIn());
                    }
                    return new Result(false);
                }

                case "url": {
                    JSONArray allowedUrls = criteria.getData().getJSONArray("url");
                    boolean access = false;
                    for (int i = 0; i < allowedUrls.length(); i++) {
                        if (isUrlMatching(eEditionUrl, allowedUrls.getString(i))) {
                            access = true;
                        }
                    }

                    // Exclusions are checked after inclusions and always win. A URL that matches
                    // an allowed prefix but contains any excluded substring is denied. Both "url"
                    // and "url_exclude" must be present, or the lookup throws and the criterion
                    // fails.
                    JSONArray notAllowedUrls = criteria.getData().getJSONArray("url_exclude");
                    for (int i = 0; i < notAllowedUrls.length(); i++) {
                        if (eEditionUrl.contains(notAllowedUrls.getString(i))) {
                            access = false;
                        }
                    }

                    return new Result(access);
                }

                case "keyword": {
                    return new Result(false);
                }

                case "assettype": {
                    JSONArray types = criteria.getData().getJSONArray("assettype");
                    for (int i = 0; i < types.length(); i++) {
                        if(types.getString(i).equals("edition") || types.getString(i).equals("page"))
                            return new Result(true);
                    }

                    return new Result(false);
                }

                default:
                    return new Result(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Result(false);
    }

    /**
     * Verifies a given criteria type against an article to ensure that it
     * can be seen by the user.
     *
     * @param article  The article to verify access for.
     * @param criteria The criteria to verify.
     * @return An instance of {@link Result} indicating whether the criteria check passed.
     */
    private static Result verifyCriteria(Article article, Criteria criteria) {
        try {
            switch (criteria.getType()) {
                case "metercheck":
                    String id = criteria.getData().getString("meter");
                    for (Meter meter : sMeters) {
                        if (meter.getId().equals(id)) {
                            Result result = verifyMeter(meter, article.id, true);
                            return result;
                        }
                    }

                    // If nothing matches the meter we were looking for return false
                    return new Result(false);

                case "starttime":
                    String articleStartTimeStr = criteria.getData().getString("starttime");
                    int freePeriod = Integer.parseInt(articleStartTimeStr.replaceAll("[^0-9]", ""));

                    Calendar freePeriodCalendar = Calendar.getInstance();
                    freePeriodCalendar.add(Calendar.DAY_OF_YEAR, -freePeriod);

                    // The start time was written with the same pattern in verifyCard, so cards
                    // round-trip through this parse.
                    Date articleStartTimeDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(article.start_time);

                    return new Result(articleStartTimeDate != null && articleStartTimeDate.after(freePeriodCalendar.getTime()));

                case "assetflag":
                    JSONArray collections = criteria.getData().getJSONArray("assetflag");
                    for (int i = 0; i < collections.length(); i++) {
                        // Flags are compared exactly. Cards store their flag lower-cased, so
                        // configured values need to be lower case to match.
                        if (article.flags.contains(collections.getString(i))) {
                            return new Result(true);
                        }
                    }

                    return new Result(false);

                case "urlpattern":
                    JSONArray pattern = criteria.getData().getJSONArray("pattern");
                    for (int i = 0; i < pattern.length(); i++) {
                        if (article.url.contains(pattern.getString(i)))
                            return new Result(true);
                    }

                    return new Result(false);

                case "appman":
                    String profileId = criteria.getData().getString("profile_id");
                    return new Result(profileId.equals("APPMAN_PROFILE_ID"));

                case "user":
                    return new Result(Prefs.isLoggedIn());

                case "url":
                    JSONArray allowedUrls = criteria.getData().getJSONArray("url");
                    boolean access = false;
                    for (int i = 0; i < allowedUrls.length(); i++) {
                        if (isUrlMatching(article.url, allowedUrls.getString(i))) {
                            access = true;
                        }
                    }

                    JSONArray notAllowedUrls = criteria.getData().getJSONArray("url_exclude");
                    for (int i = 0; i < notAllowedUrls.length(); i++) {
                        if (article.url.contains(notAllowedUrls.getString(i))) {
                            access = false;
                        }
                    }

                    return new Result(access);

                case "keyword":
                    if (article.tags != null && article.tags.keyword != null) {
                        JSONArray keywords = criteria.getData().getJSONArray("keyword");
                        for (int i = 0; i < keywords.length(); i++) {
                            if (article.tags.keyword.contains(keywords.getString(i))) {
                                return new Result(true);
                            }
                        }
                    }

                    return new Result(false);

                case "assettype":
                    JSONArray types = criteria.getData().getJSONArray("assettype");
                    for (int i = 0; i < types.length(); i++) {
                        if (article.type.equals(types.getString(i))) {
                            return new Result(true);
                        }
                    }

                    return new Result(false);

                default:
                    return new Result(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Result(false);
    }

    private static boolean isUrlMatching(String url, String pattern) {
        int firstIndex = url.indexOf("/", 8); // skip https://
        String baseUrl = url.substring(0, firstIndex);
        String path = baseUrl + pattern;
        return url.startsWith(path);
    }

    private static String createEEditionUrl(PageModel page) {
        if (page == null) {
            return "";
        }
        // An edition page with no section yields an empty URL, so URL-based criteria test against
        // "".
        if (page.getSection() == null || page.getSection().isEmpty()) {
            return "";
        }

        // The address is built from the first section, the page number and the page ID.
        return String.format("%s%s/page-%s/page_%s.html", "https://newspaper.example/", page.getSection().get(0), page.getPage(), page.getId());
    }

    /**
     * Checks if a reader has viewed the max number of free articles.
     * If they have viewed the max number of articles, we can prevent them from viewing
     * the requested asset.
     *
     * @param meter   The meter to verify access against.
     * @param assetId The uu id of the asset being verified.
     * @return {@link Result}
     */
    private static Result verifyMeter(Meter meter, String assetId, boolean onlyCheckMeter) {
        // Increment the meter unless this is only a check.
        if (!onlyCheckMeter) {
            Prefs.addMeterCount(meter.getId());
        }

        int currentMeterCount = Prefs.getMeter(meter.getId());

        // When only checking, count the current view as well.
        if (onlyCheckMeter) {
            currentMeterCount++;
        }

        // If the reader has reached their meter limit, lock their access
        // and return false. This will provide them with paywalls.
        if (currentMeterCount > meter.getMeter()) {
            return new Result(false);
        }

        // If an ID for the asset was provided and the meter has not been reached,
        // we need to store this ID to prevent the meter count from increasing
        // every time the asset is loaded again.
        if (assetId != null && !assetId.isEmpty() && !onlyCheckMeter) {
            Prefs.addFreeAsset(assetId);
        }

        // The meter may define a specific message to show at the current count.
        if (meter.getMessages().containsKey(currentMeterCount)) {
            return new Result(meter.getMessages().get(currentMeterCount), true);
        }

        // Otherwise just return true because the user still has meters and doesn't
        // need to be shown a message.
        return new Result("", true);
    }

    /**
     * A rule is selected for editions if it has a single url or urlpattern criterion, or an
     * assettype listing "edition" or "page". The contains check stops a rule from being added
     * twice when it meets both conditions or lists both types.
     */
    private static List<Rule> getEditionRules() {
        List<Rule> result = new ArrayList<>();
        for (Rule rule : sRules) {
            if(rule.getCriteria().size() == 1){
                Criteria criteria = rule.getCriteria().get(0);
                if(criteria.getType().equals("url") || criteria.getType().equals("urlpattern")){
                    result.add(rule);
                }
            }
            for (Criteria criteria : rule.getCriteria()) {
                if (criteria.getType().equals("assettype")) {
                    try {
                        JSONArray types = criteria.getData().getJSONArray("assettype");
                        for (int i = 0; i < types.length(); i++) {
                            if(!result.contains(rule) && (types.getString(i).equals("edition") || types.getString(i).equals("page")))
                                result.add(rule);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets up all of the meter, rule, and access control features for the application.
     *
     * @param config A JSON object provided from the server.
     */
    public static void createRules(JSONObject config) {
        try {
            // Clear data to account for Prefs settings got changed from the server
            sRules.clear();
            sMeters.clear();

            JSONArray rules = config.getJSONArray("rules");
            for (int i = 0; i < rules.length(); i++) {
                try {
                    JSONObject data = rules.getJSONObject(i);

                    List<Criteria> criteriaList = new ArrayList<>();
                    JSONArray criteria = data.getJSONArray("criteria");
                    for (int j = 0; j < criteria.length(); j++) {
                        JSONObject criteriaObj = criteria.getJSONObject(j);
                        Criteria createdCriteria = new Criteria(
                                criteriaObj.getString("id"),
                                criteriaObj.getString("driver"),
                                criteriaObj.getString("name"),
                                criteriaObj.getJSONObject("data")
                        );

                        // Disabled criteria are dropped entirely. Metercheck is kept last so every
                        // other criterion must pass before the meter is consulted. The others are
                        // inserted at the front, reversing their configured order.
                        if (criteriaObj.getInt("enabled") == 1) {
                            // Criteria type "metercheck" should always go after the rest of criteria items
                            // for any rule, so it is put at the bottom of the criteria list
                            if (createdCriteria.getType().equals("metercheck"))
                                criteriaList.add(createdCriteria);
                            else
                                criteriaList.add(0, createdCriteria);
                        }
                    }

                    List<Method> methodList = new ArrayList<>();
                    JSONArray methods = data.getJSONArray("methods");
                    for (int j = 0; j < methods.length(); j++) {
                        JSONObject methodObj = methods.getJSONObject(j);
                        String serviceId = "";

                        // A missing or null metadata or service_id leaves the service ID empty.
                        if (!methodObj.isNull("metadata") && !methodObj.getJSONObject("metadata").isNull("service_id")) {
                            serviceId = methodObj.getJSONObject("metadata").getString("service_id");
                        }

                        Method method = new Method(
                                methodObj.getString("id"),
                                methodObj.getString("name"),
                                methodObj.getString("type"),
                                serviceId
                        );

                        // Meter methods go to the end of the list and every other method is
                        // inserted at the front. A rule's user, subscription or free methods are
                        // therefore tried first. Once any of them grants access, the remaining
                        // methods are skipped, so a meter is only incremented when nothing else
                        // let the reader in. Non-meter methods end up in reverse of their
                        // configured order.
                        if (method.getType().equals("meter")) {
                            methodList.add(method);
                        } else {
                            methodList.add(0, method);
                        }
                    }

                    String title = null;
                    String description = null;
                    // A bad offer_config leaves the title and description null. Paywall messages
                    // then fall back to empty strings.
                    if (!data.isNull("offer_config")) {
                        try {
                            title = data.getJSONObject("offer_config").getString("title");
                            description = data.getJSONObject("offer_config").getString("message");
                        } catch (Exception e) {
                            Log.w("Error", "Offer config incorrect");
                        }

                    }


                    Rule rule = new Rule(
                            data.getString("name"),
                            data.getString("id"),
                            data.getInt("priority"),
                            criteriaList,
                            methodList,
                            title,
                            description
                    );


                    // Disabled rules are parsed but never stored.
                    if (data.getInt("enabled") == 1) {
                        sRules.add(rule);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sort the rules based on priority.
            Collections.sort(sRules, (rule1, rule2) -> rule2.getPriority() - rule1.getPriority());

            // Create all meters that have been defined.
            JSONArray meters = config.getJSONArray("meters");
            for (int i = 0; i < meters.length(); i++) {
                JSONObject meterObj = meters.getJSONObject(i);
                HashMap<Integer, String> messages = new HashMap<>();

                JSONArray msgs = meterObj.getJSONArray("messages");
                for (int j = 0; j < msgs.length(); j++) {
                    JSONObject msg = msgs.getJSONObject(j);
                    messages.put(msg.getInt("show_at"), msg.getString("message"));
                }

                Meter meter = new Meter(
                        meterObj.getString("id"),
                        meterObj.getString("name"),
                        meterObj.getInt("meter"),
                        messages
                );

                sMeters.add(meter);
            }

            resetMetersIfNeeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets any meters whose last reset date is not in the current month.
     */
    private static void resetMetersIfNeeded() {
        for (Meter meter : sMeters) {
            // Meters are reset when the last stored reset date falls in a different month from
            // now. The date is rewritten on every call, so the comparison is always against the
            // most recent configuration load, not the last actual reset.
            if (!Utility.isSameMonth(new Date(Prefs.getMeterResetDate(meter.getId())), new Date())) {
                Prefs.resetMeter(meter.getId());
            }

            // Updates the stored reset date for the meter.
            Prefs.setMeterResetDate(meter.getId());
        }
    }

    /**
     * Sets up the current user's access control parameters.
     *
     * @param data User data that was returned from the server.
     */
    public static void setUserAccess(JSONObject data) {
        try {
            // Clear data before data comes in to prevent any duplicate data
            // or potential discrepencies with permissions.
            sUserAccess.clear();

            JSONArray access_ids = data.getJSONArray("access_ids");
            for (int i = 0; i < access_ids.length(); i++) {
                sUserAccess.add(access_ids.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks a user's access control ids to see if they have subscriber permissions.
     *
     * @return <code>true</code> if the user has subscriber access, <code>false</code>
     * otherwise.
     */
    public static boolean isSubscriber() {
        // If the user is already marked as subscribed, then we can skip
        // the check for their access ID's.
        if (Prefs.isSubscribed()) {
            return true;
        }

        for (String id : sUserAccess) {
            // Any service-prefixed access ID counts as subscriber access.
            if (id.startsWith("tncms-service-")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Holds information related to a verification result.
     */
    public static class Result {
        private final boolean access;
        private Pair<String, String> message;

        public Result(Pair<String, String> message, boolean access) {
            this.message = message;
            this.access = access;
        }

        public Result(String message, boolean access) {
            this(new Pair<>(message, ""), access);
        }

        /**
         * Empty strings rather than null fill the message, so callers can read .first without a
         * null check.
         */
        public Result(boolean access) {
            this(new Pair<>("", ""), access);
        }

        public void setMessage(Pair<String, String> message) {
            this.message = message;
        }

        public Pair<String, String> getMessage() {
            return message;
        }

        public boolean getAccess() {
            return access;
        }
    }

    /**
     * Holds information related to a meter.
     */
    private static class Meter {
        private final String id;
        private final String name;
        private final int meter;
        private final HashMap<Integer, String> messages;

        public Meter(String id, String name, int meter, HashMap<Integer, String> messages) {
            this.id = id;
            this.name = name;
            this.meter = meter;
            this.messages = messages;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMeter() {
            return meter;
        }

        public HashMap<Integer, String> getMessages() {
            return messages;
        }
    }

    /**
     * Holds information related to a method.
     */
    private static class Method {
        private final String id;
        private final String name;
        private final String type;
        private final String serviceId;

        public Method(String id, String name, String type, String serviceId) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.serviceId = serviceId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getServiceId(){
            return serviceId;
        }
    }

    /**
     * Holds information related to a criteria.
     */
    private static class Criteria {
        private final String id;
        private final String type;
        private final String name;
        private final JSONObject data;

        public Criteria(String id, String type, String name, JSONObject data) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.data = data;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public JSONObject getData() {
            return data;
        }
    }

    /**
     * Holds information related to a rule.
     */
    private static class Rule {
        private final String name;
        private final String id;
        private final int priority;
        private final List<Criteria> criteria;
        private final List<Method> methods;
        private final String title;
        private final String description;

        public Rule(String name, String id, int priority, List<Criteria> criteria, List<Method> methods, String title, String description) {
            this.name = name;
            this.id = id;
            this.priority = priority;
            this.criteria = criteria;
            this.methods = methods;
            this.title = title;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getPriority() {
            return priority;
        }

        public List<Criteria> getCriteria() {
            return criteria;
        }

        public List<Method> getMethods() {
            return methods;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
        /**
         * The pair is built with the description first and the title second, the same order the
         * verify methods use.
         */
        public Pair<String, String> getMessage(){
            String title = this.description == null ? "" : this.description;
            String description = this.title == null ? "" : this.title;
            return new Pair(title, description);
        }
    }

}

package com.calbetor.animapp.helper.link

import frame.codec.LinkTypes

/** Step kinds of "code_actions", in LinkTypes.parseActionTypeCode order. */
enum class ActionType {
    REQUEST_CONNECT, EXTRACT_BETWEEN, EXTRACT_BY_INDEX, TEXT_REPLACE, COMBINE_FIELDS, SPLIT_TEXT,
    EXECUTE_SCRIPT, PARSE_ITEM, GET_PAGE_DETAILS, SELECT_ONE, SELECT_ALL, USE_CONDITION, FOR_CONDITION,
    CALL_COMPONENT, FOR_EACH, ACTION_GROUPS, IF_FAILED, CONDITIONAL_VALUE, CONCAT_ITEMS, GET_REMOTE_VALUES,
    PAUSE_WITH_LIMIT, GET_INNER_MARKUP, LOAD_CONTENT, ENCODE_BASE64, ENCODE_URL, TEXT_CONTENT, NUMBER_VALUE,
    EPOCH_TIME, CHAR_COUNT, FIND_PATTERN, ASYNC_ACTIONS, PLAIN_TEXT, SAVE_TO_HOLDER, DATA_PAIRS,
    GENERATE_EMBED, TEXT_TRANSFORM, SIMPLE_MATH, get_DATE_TIMESTAMP, DATA_QUERY, TRIM_VALUE,
    MANIPULATE_STRING, GET_CURRENT_DATETIME, FORMAT_DATE, FORMAT_DATETIME, CHANGE_CASE, APPLY_TABSITE
}

/** "elseType" of an IF step: NULL, LAST, ACTIONS. */
enum class ElseType { SKIP, KEEP_VALUE, CONTINUE }

/** "type" of a DOM selection step. */
enum class SelectorType { TAG, CLASS, ID, SELECT_FIRST, SELECT }

/** "castType" of an ARITHMETIC step. */
enum class NumberType { Int, Long, Double, Byte }

/** "operator" of an ARITHMETIC step: PLUS, MINUS, MULTIPLY, DIVIDE. */
enum class OperatorType { Add, Sub, Mul, Div }

fun String.parseCastType() = NumberType.entries[LinkTypes.parseCastType(this) - 1]

fun String.parseOperatorType() = OperatorType.entries[LinkTypes.parseOperatorType(this) - 1]

fun String.parseNetworkRequestType() = NetworkRequestType.entries[LinkTypes.parseNetworkRequestType(this) - 1]

package com.solrano.gxs.database;

/**
 * Ieou 数据库
 */
public class IeouDB {

}

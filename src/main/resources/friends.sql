-- The table that use-mysql: true reads and writes: one row a player. The friends and blocked
-- lists hold names each followed by '|', for example 'Alice|Bob|'.
CREATE TABLE IF NOT EXISTS `friends` (
  `UUID` VARCHAR(36) NOT NULL PRIMARY KEY,
  `friends` TEXT NOT NULL DEFAULT '',
  `blocked` TEXT NOT NULL DEFAULT '',
  `notify` BOOLEAN NOT NULL DEFAULT TRUE,
  `requests` BOOLEAN NOT NULL DEFAULT TRUE
);
